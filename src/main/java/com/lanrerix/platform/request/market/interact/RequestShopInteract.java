/*
 * Requests the shop interaction ad list, with a fixed shop_type of "1" and the weid taken from the
 * "wedid" config key, then parses the reply into a ShopInteractionResult. parseData reads code,
 * msg and an ad count, then builds three lists: ads from SAdsList, plus two InteractionBodyModel
 * lists from the rem_article and hot_article children. Each list is created only when its key
 * returns non-null, so an absent section leaves the matching field null.
 */
package com.lanrerix.platform.request.market.interact;

import com.lanrerix.client.model.AdModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.interact.data.InteractionBodyModel;
import com.lanrerix.platform.request.market.interact.data.ShopInteractionResult;

import java.util.ArrayList;
import java.util.List;

public class RequestShopInteract extends BaseRequest<ShopInteractionResult> {

	@Override
	protected ShopInteractionResult getResultObj() {
		return new ShopInteractionResult();
	}
	public RequestShopInteract(IReturnCallback<ShopInteractionResult> callBack) {
		super(callBack);
	}

	@Override
	protected void buildParams() {
		this.request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		this.request.setDataType(DataType.JSON);
		this.request.setBodyType(DataType.JSON);
		this.request.setMethod(DataType.HttpMethod.GET);

		this.request.addParam("submodule", "8834woda");
		// weid is read from config each time a request is built, not from a field, so callers
		// cannot override it per request.
		this.request.addParam("weid",PlatformConfig.getString("wedid"));
		this.request.addParam("shop_type","1");
	}

	@Override
	protected void parseData(ShopInteractionResult result,final IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem data = (BaseItem) response.getResultData();
			result.code = data.getInt("code");
			result.msg = data.getString("msg");
			// count is stored as the string the reply gives; it is not taken from the size of
			// adlsit. The two are independent values and are not checked against each other.
			result.count=data.getString("data|SAdsList|count");
			List<BaseItem> adlist=data.getItems("data|SAdsList|AdsItem");
			if(adlist!=null){
				result.adlsit=new ArrayList<AdModel>();	
				// The ad mapping matches RequestInteractNew field by field, including the typestr,
				// open_typestr and stypestr renames. Keep the two in step when AdModel changes.
				for(BaseItem it:adlist){
					AdModel item=new AdModel();
					item.id=it.getString("id");
					item.weid=it.getString("weid");
					item.title=it.getString("title");
					item.url=it.getString("url");
					item.thumb=it.getString("thumb");
					item.displayorder=it.getString("displayorder");
					item.typestr=it.getString("type");
					item.open_typestr=it.getString("open_type");
					item.stypestr=it.getString("stype");
					item.stt=it.getString("stt");
					item.platform=it.getString("platform");
					result.adlsit.add(item);
				}
			}
			// rem_article children go to classList and hot_article children go to linklist. Both
			// lists use the same seven-field mapping, with linkurl and url copied as separate
			// values.
			List<BaseItem> classlist=data.getItems("data|rem_article|children");
			if(classlist!=null){
				result.classList=new ArrayList<InteractionBodyModel>();	
				for(BaseItem it:classlist){
					InteractionBodyModel item=new InteractionBodyModel();
					item.title=it.getString("title");
					item.thumb=it.getString("thumb");
					item.id=it.getString("id");
					item.linkurl=it.getString("linkurl");
					item.displayorder=it.getString("displayorder");
					item.url=it.getString("url");
					item.type=it.getString("type");
					result.classList.add(item);
				}
			}
			List<BaseItem> linklist=data.getItems("data|hot_article|children");
			if(linklist!=null){
				result.linklist=new ArrayList<InteractionBodyModel>();	
				for(BaseItem it:linklist){
					InteractionBodyModel item=new InteractionBodyModel();
					item.title=it.getString("title");
					item.thumb=it.getString("thumb");
					item.id=it.getString("id");
					item.linkurl=it.getString("linkurl");
					item.displayorder=it.getString("displayorder");
					item.url=it.getString("url");
					item.type=it.getString("type");
					result.linklist.add(item);
				}
			}
		}
	}
	@Override
	protected String getTypeURL() {
		// This is the action query for the shop ad list, appended to the endpoint in buildParams.
		return "?act=getactionadslist&";
	}
}
