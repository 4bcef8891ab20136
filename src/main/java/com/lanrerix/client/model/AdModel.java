package com.lanrerix.client.model;

import com.lanrerix.platform.request.ad.data.AdItem;

/**
 * 本地保存和显示用的广告，字段同 AdItem，另有本地图片资源 resId。
 */
public class AdModel extends AdItem {
	/** 本地图片资源id */
	public int resId;

	public AdModel() {
	}

	/** 复制一条广告的全部字段 */
	public AdModel(AdItem item) {
		id = item.id;
		weid = item.weid;
		advertid = item.advertid;
		name = item.name;
		title = item.title;
		detail = item.detail;
		detailurl = item.detailurl;
		icon = item.icon;
		iconid = item.iconid;
		url = item.url;
		imgurl = item.imgurl;
		thumb = item.thumb;
		audio = item.audio;
		displayorder = item.displayorder;
		typestr = item.typestr;
		open_typestr = item.open_typestr;
		stypestr = item.stypestr;
		stt = item.stt;
		platform = item.platform;
		opentype = item.opentype;
		type = item.type;
		stype = item.stype;
		atype = item.atype;
		state = item.state;
		score = item.score;
		unit = item.unit;
	}
}
