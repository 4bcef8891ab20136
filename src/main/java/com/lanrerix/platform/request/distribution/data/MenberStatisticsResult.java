package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 下级会员统计
 */
public class MenberStatisticsResult extends CommonResult {
	public ArrayList<MemberNum> membernumList;
}
