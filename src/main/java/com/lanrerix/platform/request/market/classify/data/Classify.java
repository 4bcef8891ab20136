package com.lanrerix.platform.request.market.classify.data;

public class Classify {
    public String id;
    public String createDate;
    public String name;
    public String orderSequence;
    public String thumbUrl;
    public String updateDate;
}
