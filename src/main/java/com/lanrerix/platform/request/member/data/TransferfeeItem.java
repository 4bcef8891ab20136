package com.lanrerix.platform.request.member.data;

import com.lanrerix.platform.base.data.CommonResult;

public class TransferfeeItem extends CommonResult {
}
