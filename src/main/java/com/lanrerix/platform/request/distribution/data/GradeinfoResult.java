package com.lanrerix.platform.request.distribution.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 分销等级列表
 */
public class GradeinfoResult extends CommonResult {
	/** 当前等级 */
	public String gradecode;
	/** 我的推广链接 */
	public String myOwnUrl;
	public ArrayList<Gradinfo> gradinfoList;
}
