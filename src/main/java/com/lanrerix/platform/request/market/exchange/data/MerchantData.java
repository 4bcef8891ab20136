/*
 * Mutable holder for one merchant and its featured goods, with every value kept as a public String
 * and no behaviour of its own.
 */
package com.lanrerix.platform.request.market.exchange.data;

/**
 * 类描述：商户基本信息
 * 包名：com.lanrerix.platform.request.market.exchange.data.MerchantData.java
 */
public class MerchantData {

    public String id;

    public String uid;

    public String city;

    public String address;

    /**
     * lat and lng are strings, so they must be parsed before any distance or map calculation.
     */
    public String lat;

    public String lng;

    public String if_vip;

    public String business_category_id;

    public String weid;

    public String name;

    public String type;

    public String displayorder;

    public String status;

    public String is_discount;

    public String consumer_price;

    public String star;

    public String max_phone_fee;

    public String is_dikou;

    public String proportion_money;

    public String huafei;

    /**
     * distance is stored exactly as received, with no unit or number format enforced here.
     */
    public String distance;

    public String is_credit;

    public String thumb;

    public String marketprice;

    public String title;

    public String goods_marketprice;

    public String goods_productprice;

    public String goods_credit;

    public String businessArea;
    
    public String goods_title;

}
