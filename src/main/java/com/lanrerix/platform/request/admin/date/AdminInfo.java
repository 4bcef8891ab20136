package com.lanrerix.platform.request.admin.date;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 管理员登录的返回
 */
public class AdminInfo extends CommonResult {
	/** 管理员账号 */
	public String account;
	public String password;
	/** 验证码 */
	public String validatecode;
}
