package com.lanrerix.platform.request.market.order.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class OrderDetailResult extends CommonResult {
    public String code;
    public String id;
    public String weid;
    public String from_user;
    public String ordersn;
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
    public String dispatch;
    public String dispatchprice;
    public String createtime;
    public String shop_type;
    public String belong_to_weid;
    public String exchange_code;
    public String wechatsName;
    public String phone_fee_price;
    public String max_phone_fee;
    public String proportion_money;
    public String type;
    public String flow_num;
    public String floworderid;
    public String flownote;
    public String flowmsg;
    public String is_exchange;
    public String sent_number;
    public String delay;
    public String username;
    public String mobile;
    public String top_id;
    public String confirmtime;
    public String grade_code;
    public String store_phone_fee;
    public String agent_phone_fee;
    public String totalCommission;
    public String is_order_back;
    public String total;
    public String from_source;
    public String mobile_sj;
    public String address_sj;
    public OrderAddress address;
    public ArrayList<MyOrderChildren> goodslist;
}
