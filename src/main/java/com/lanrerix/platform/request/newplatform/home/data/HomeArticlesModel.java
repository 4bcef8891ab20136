package com.lanrerix.platform.request.newplatform.home.data;

public class HomeArticlesModel {
    public String id;
    public String weid;
    public String title;
    public String thumb;
    public String linkurl;
    public String url;
}
