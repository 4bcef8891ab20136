package com.lanrerix.platform.request.market.product.data;

public class Product {
    public String brandName;
    public String comment;
    public String description;
    public String htmlDescription;
    public String id;
    public String largeImageUrl;
    public String name;
    public String originalPrivce;
    public int saleCount;
    public String salePrivce;
    public String thumbImageUrl;
    public String title;
    public String vipPrice;
}
