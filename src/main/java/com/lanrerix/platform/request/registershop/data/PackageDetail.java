package com.lanrerix.platform.request.registershop.data;

public class PackageDetail {
    public String id;
    public String thumb;
    public String phone_fee;
    public String call_times;
    public String card_total_fee;
    public String total_fee;
    public String desc;
}
