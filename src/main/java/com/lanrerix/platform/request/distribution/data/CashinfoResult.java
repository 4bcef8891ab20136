package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 提现申请的返回
 */
public class CashinfoResult extends CommonResult {
}
