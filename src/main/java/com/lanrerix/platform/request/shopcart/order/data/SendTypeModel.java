package com.lanrerix.platform.request.shopcart.order.data;

public class SendTypeModel {
    public String sendid;
    public String sendname;
}
