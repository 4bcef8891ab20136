package com.lanrerix.platform.request.comment.data;

/**
 * 一条物流记录
 */
public class ExpressDetail {
	public String time;
	public String context;
}
