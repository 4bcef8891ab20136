package com.lanrerix.platform.datarequest.store.data;

import com.lanrerix.platform.base.data.CommonResult;

/**
 * 店铺信息
 */
public class StoreinfoResult extends CommonResult {
	public String storename;
	public String thumb;
	/** 审核状态 */
	public String verify;
	public String collection_count;
	public String visit_count;
	public String income;
	public String neworders;
	public String waitingSentGoodsCount;
	public String backnumber;
	public String sender;
	public String sendername;
	public String huafei_url;
	public String phonefee_url;
	public String regionArea;
	public String address;
	public String artificial_person;
	public String username;
	public String idcardno;
}
