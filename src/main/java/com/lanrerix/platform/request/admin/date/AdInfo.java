package com.lanrerix.platform.request.admin.date;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 广告上传、修改、删除的返回
 */
public class AdInfo extends CommonResult {
}
