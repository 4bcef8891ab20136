package com.lanrerix.platform.request.message.data;

public class MessageItem {
    public String title;
    public String content;
    public String date;
    public String url;
    public String nickname;
    public String avatar;
    public String updatetime;
    public String serviceurl;
    public int id;
    public String version;
    public int type;
    public String instroduction;
    public String icon;
    public String img;
}
