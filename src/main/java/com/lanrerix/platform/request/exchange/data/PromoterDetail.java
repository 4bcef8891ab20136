package com.lanrerix.platform.request.exchange.data;

/**
 * 可推广的商家
 */
public class PromoterDetail {
	public String weid;
	public String name;
	/** 简介 */
	public String original;
	public String thumb;
	/** 推广成功赠送的话币 */
	public String give_phone_fee;
	public String share_title;
	public String share_desc;
	public String share_thumb;
	public String share_url;
	public String is_promote;
	public String is_promote_user;
}
