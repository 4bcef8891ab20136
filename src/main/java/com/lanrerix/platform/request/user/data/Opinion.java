package com.lanrerix.platform.request.user.data;

import com.lanrerix.platform.base.data.CommonResult;

public class Opinion extends CommonResult {
}
