package com.lanrerix.platform.request.market.order.data;

import java.util.ArrayList;

public class MyOrder {
    public String id;
    public String weid;
    public String from_user;
    public String ordersn;
    public String totalFee;
    public String price;
    public String status;
    public String sendtype;
    public String paytype;
    public String transid;
    public String goodstype;
    public String remark;
    public String addressid;
    public String expresscom;
    public String expresssn;
    public String express;
    public String goodsprice;
    public String dispatchprice;
    public String dispatch;
    public String createtime;
    public String shop_type;
    public String wechatsName;
    public String statusDesc;
    public String belong_to_weid;
    public String exchange_code;
    public String is_exchange;
    public String sent_number;
    public String delay;
    public String username;
    public String mobile;
    public String top_id;
    public String confirmtime;
    public ArrayList<MyOrderChildren> childrenlist;
}
