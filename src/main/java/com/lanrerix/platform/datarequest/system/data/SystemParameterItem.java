package com.lanrerix.platform.datarequest.system.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 系统参数
 */
public class SystemParameterItem extends CommonResult {
	public String discount;
	public String download_give;
	public String download_share_get;
	public String download_give_expire_time;
}
