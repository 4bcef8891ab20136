/*
 * Plain holder of two public strings, sendid and sendname, with no behaviour.
 */
package com.lanrerix.client.model;

/**
 * 银行类型 Model
 */
public class BankTypeModel {
	public String sendid;
	public String sendname;
}
