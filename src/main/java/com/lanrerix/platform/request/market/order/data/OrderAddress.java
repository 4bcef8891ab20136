package com.lanrerix.platform.request.market.order.data;

public class OrderAddress {
    public String id;
    public String weid;
    public String openid;
    public String realname;
    public String mobile;
    public String province;
    public String city;
    public String area;
    public String address;
    public String isdefault;
    public String deleted;
}
