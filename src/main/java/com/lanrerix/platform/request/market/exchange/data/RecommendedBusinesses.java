package com.lanrerix.platform.request.market.exchange.data;

public class RecommendedBusinesses {
    public String id;
    public String credit;
    public String title;
    public String thumb;
    public String description;
    public String marketprice;
    public String productprice;
    public String viewcount;
    public String recount;
    public String shop_type;
    public String isdiscount;
    public String sales;
}
