package com.lanrerix.platform.request.newplatform.chongzhi.data;

import com.lanrerix.platform.base.data.CommonResult;

public class JuYuanChongZhiItem extends CommonResult {
}
