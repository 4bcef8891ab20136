package com.lanrerix.platform.datarequest.mine.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 商家的个人信息
 */
public class MineResult extends CommonResult {
	public String name;
	public String username;
	public String money;
	public String money_balance;
	public String chat_time_balance;
	public String thumb;
	/** 分享 */
	public String share_url;
	public String share_thumb;
	public String share_title;
	public String share_desc;
}
