package com.lanrerix.platform.request.market.ad.data;

import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.ad.data.CallAdItem;

import java.util.ArrayList;

public class TopAdResult extends CommonResult {
    public ArrayList<AdItem> adList;
    public ArrayList<CallAdItem> callads;
}
