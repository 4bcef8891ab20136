package com.lanrerix.platform.request.market.exchange.data;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class FreeExchangeSearchItem extends CommonResult {
    public ArrayList<ActivityAreaModel> searchgoodslist;
}
