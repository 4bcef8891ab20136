package com.lanrerix.platform.request.market.order.data;

public class MyOrderChildren {
    public String id;
    public String weid;
    public String orderid;
    public String goodsid;
    public String price;
    public String total;
    public String optionid;
    public String createtime;
    public String optionname;
    public String title;
    public String thumb;
    public String shop_type;
    public String iscomment;
    public String comment;
    public String backStatusStr;
    public String is_order_back;
}
