package com.lanrerix.platform.request.newplatform.home.data;

public class HomeAdModel {
    public String id;
    public String weid;
    public String title;
    public String url;
    public String thumb;
    public String displayorder;
    public String type;
    public String open_type;
    public String stype;
    public String stt;
    public String platform;
}
