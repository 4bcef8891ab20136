package com.lanrerix.platform.request.freegold.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 签到信息
 */
public class SigninfoResult extends CommonResult {
	/** 抽奖地址 */
	public String choujiang_url;
	/** 分享 */
	public String url;
	public String title;
	public String desc;
	public String thumb;
	public String info;
	/** 日签到 */
	public String day_type;
	public String day_signDays;
	public String day_signstr;
	/** 月签到 */
	public String month_type;
	public String month_signDays;
	public String month_signstr;
}
