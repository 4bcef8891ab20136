package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 提现账户列表和提现比例
 */
public class AccountAllResult extends CommonResult {
	/** 话币兑换比例 */
	public String phone_fee_scale;
	public ArrayList<AccountDetail> accountdetailList;
}
