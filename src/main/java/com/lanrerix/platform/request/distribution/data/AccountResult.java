package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 新增或修改提现账户的返回
 */
public class AccountResult extends CommonResult {
}
