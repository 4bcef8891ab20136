package com.lanrerix.platform.request.ad.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

/**
 * 广告列表
 */
public class AdResult extends CommonResult {
	public ArrayList<AdItem> adList;
	/** 最新版本号 */
	public String appver;
	/** 广告语音 */
	public String audio;
}
