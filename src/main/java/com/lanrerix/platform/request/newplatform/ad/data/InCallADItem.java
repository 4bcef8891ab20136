package com.lanrerix.platform.request.newplatform.ad.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class InCallADItem extends CommonResult {
    public ArrayList<InCallADModel> calladlist;
}
