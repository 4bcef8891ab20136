package com.lanrerix.platform.request.market.exchange.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class RecommendedBusinessesItem extends CommonResult {
    public String wechatsName;
    public ArrayList<RecommendedBusinesses> rblsit;
}
