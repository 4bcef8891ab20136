package com.lanrerix.platform.datarequest.msgcenter.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 推送消息的返回
 */
public class PushResult extends CommonResult {
}
