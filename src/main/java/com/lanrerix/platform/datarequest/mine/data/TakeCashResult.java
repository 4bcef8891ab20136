package com.lanrerix.platform.datarequest.mine.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 提现的返回
 */
public class TakeCashResult extends CommonResult {
}
