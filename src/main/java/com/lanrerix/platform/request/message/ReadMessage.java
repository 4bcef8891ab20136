package com.lanrerix.platform.request.message;

import com.lanrerix.platform.base.data.CommonResult;

public class ReadMessage extends CommonResult {
}
