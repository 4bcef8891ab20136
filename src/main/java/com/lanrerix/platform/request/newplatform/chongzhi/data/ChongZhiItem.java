package com.lanrerix.platform.request.newplatform.chongzhi.data;

import com.lanrerix.platform.base.data.CommonResult;

public class ChongZhiItem extends CommonResult {
    public String info;
}
