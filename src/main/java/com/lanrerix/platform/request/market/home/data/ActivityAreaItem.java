package com.lanrerix.platform.request.market.home.data;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class ActivityAreaItem extends CommonResult {
    public ArrayList<ActivityAreaModel> arealist;
}
