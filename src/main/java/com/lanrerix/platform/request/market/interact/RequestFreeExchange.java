/*
 * Builds a GET request for the free-exchange goods listing and parses its JSON reply into a
 * FreeExchangeResult. Callers set the public string fields before the request is built, because
 * buildParams reads them at that point. The current city from PlatformConfig is encoded with
 * Base64_change and sent as the address parameter. parseData copies code and msg, then turns the
 * goods list into FreeGoodsDetail items and the field menu into FreeExchangeMenu items.
 */
package com.lanrerix.platform.request.market.interact;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.interact.data.FreeExchangeMenu;
import com.lanrerix.platform.request.market.interact.data.FreeExchangeResult;
import com.lanrerix.platform.request.market.interact.data.FreeGoodsDetail;
import com.lanrerix.platform.utils.Base64_change;

import java.util.ArrayList;
import java.util.List;

public class RequestFreeExchange extends BaseRequest<FreeExchangeResult> {
	
	/**
	 * The six public fields from here down are sent as query parameters exactly as set. No default
	 * is supplied, so any field left unset is passed to addParam as null.
	 */
	public String weid;//公众号id
	public String field;//字段
	public String page;//页数
	public String min_price;//最小花费
	public String max_price;//最大花费
	public String page_source;//页面来源
	@Override
	protected FreeExchangeResult getResultObj() {
		// Returns a new, empty result object on each call.
		return new FreeExchangeResult();
	}
	public RequestFreeExchange(IReturnCallback<FreeExchangeResult> callBack) {
		super(callBack);
	}

	@Override
	protected void buildParams() {
		// The action query string from getTypeURL is appended to the fixed endpoint, so a
		// different action only needs a change to getTypeURL.
		this.request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		this.request.setDataType(DataType.JSON);
		this.request.setBodyType(DataType.JSON);
		this.request.setMethod(DataType.HttpMethod.GET);
		this.request.addParam("submodule","8834woda");
		this.request.addParam("weid",weid);
		// shop_type is always "1" here, unlike the other parameters, which come from the
		// caller-set fields.
		this.request.addParam("shop_type","1");
		this.request.addParam("field",field);
		this.request.addParam("page",page);
		this.request.addParam("min_price",min_price);
		this.request.addParam("max_price",max_price);
		this.request.addParam("page_source",page_source);
		// The value stored under current_city is turned into bytes with the platform default
		// charset before Base64_change encodes it.
		this.request.addParam("address", Base64_change.encode(PlatformConfig.getString("current_city").getBytes()));
	}

	@Override
	protected void parseData(FreeExchangeResult result, IResponseItem response) {
		// If the reply is not a BaseItem, the result keeps the state getResultObj gave it: code,
		// msg and both lists are left unassigned.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem data = (BaseItem) response.getResultData();
			result.code=data.getInt("code");
			result.msg=data.getString("msg");
			List<BaseItem> freeslit=data.getItems("data|list");
			// When the reply has no goods list, freegoodsList stays null rather than empty, so
			// readers must check for null. A list that is present but empty gives an empty
			// ArrayList.
			if(freeslit!=null){
				result.freegoodsList=new ArrayList<FreeGoodsDetail>();
				// Every value is copied as a string, prices and counts included, so any numeric
				// handling is left to the consumer.
				for(BaseItem it:freeslit){
					FreeGoodsDetail itm=new FreeGoodsDetail();
					itm.id=it.getString("id");
					itm.weid=it.getString("weid");
					itm.credit=it.getString("credit");
					itm.title=it.getString("title");
					itm.thumb=it.getString("thumb");
					itm.description=it.getString("description");
					itm.marketprice=it.getString("marketprice");
					itm.productprice=it.getString("productprice");
					itm.viewcount=it.getString("viewcount");
					itm.recount=it.getString("recount");
					itm.shop_type=it.getString("shop_type");
					itm.isdiscount=it.getString("isdiscount");
					itm.sales=it.getString("sales");
					itm.url=it.getString("url");
					itm.max_phone_fee=it.getString("max_phone_fee");
					result.freegoodsList.add(itm);
				}
			}
			
			// The menu follows the same rule as the goods list: menuList is null when the fields
			// key is absent.
			List<BaseItem> menu=data.getItems("data|fields");
			if(menu!=null){
				result.menuList=new ArrayList<FreeExchangeMenu>();
				for(BaseItem ite:menu){
					FreeExchangeMenu itmm=new FreeExchangeMenu();
					itmm.field=ite.getString("field");
					itmm.title=ite.getString("title");
					result.menuList.add(itmm);
				}
			}
		}
	}
	@Override
	protected String getTypeURL() {
		return "?act=goods_special_freedui&";
	}
}
