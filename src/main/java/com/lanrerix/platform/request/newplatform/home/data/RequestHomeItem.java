package com.lanrerix.platform.request.newplatform.home.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class RequestHomeItem extends CommonResult {
    public String index_notice;
    public String new_version;
    public String down_address;
    public String android;
    public String startads;
    public ArrayList<HomeAdModel> homead;
    public ArrayList<HomeArticlesModel> homearticleslist;
}
