/*
 * Requests the interaction page data and parses it into an InteractionNewResult. The result holds
 * a set of page URLs, optional share details, an ad list and a tool list. Unlike the free-exchange
 * request it takes no caller input: weid and token are read from PlatformConfig under the keys
 * "wedid" and "token" when buildParams runs. parseData fills result only when the reply is a
 * BaseItem, and each list stays null when its key is absent.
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
import com.lanrerix.platform.request.market.interact.data.InteractionNewResult;

import java.util.ArrayList;
import java.util.List;

public class RequestInteractNew extends BaseRequest<InteractionNewResult> {

	@Override
	protected InteractionNewResult getResultObj() {
		return new InteractionNewResult();
	}
	public RequestInteractNew(IReturnCallback<InteractionNewResult> callBack) {
		super(callBack);
	}

	@Override
	protected void buildParams() {
		this.request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		this.request.setDataType(DataType.JSON);
		this.request.setBodyType(DataType.JSON);
		this.request.setMethod(DataType.HttpMethod.GET);

		this.request.addParam("submodule", "8834woda");
		// The config is read when the request is built, so a changed value is picked up by the
		// next request built.
		this.request.addParam("weid",PlatformConfig.getString("wedid"));
		this.request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(final InteractionNewResult result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem data = (BaseItem) response.getResultData();

			result.code = data.getInt("code");
			result.msg = data.getString("msg");

			// The seven URL strings are read straight from the data object. Note that the
			// about_us_url key fills about_url.
			result.notice_url=data.getString("data|notice_url");
			result.brand_story_url=data.getString("data|brand_story_url");
			result.about_url=data.getString("data|about_us_url");
			result.choujiang_url=data.getString("data|choujiang_url");
			result.businessinfo_url=data.getString("data|businessinfo_url");
			result.entertainments_url=data.getString("data|entertainments_url");
			result.member_center_url=data.getString("data|member_center_url");
			// getItems on data|share is used only as a presence test. When it returns null, the
			// four share fields keep whatever values the result object already had.
			if(data.getItems("data|share")!=null){
				result.myOwnUrl=data.getString("data|share|myOwnUrl");
				result.share_thumb=data.getString("data|share|thumb");
				result.share_title=data.getString("data|share|title");
				result.share_desc=data.getString("data|share|desc");
			}
			// The ad's type, open_type and stype values go into the typestr, open_typestr and
			// stypestr fields as raw strings.
			List<BaseItem> adlist=data.getItems("data|ads");
			if(adlist!=null){
				result.adlsit=new ArrayList<AdModel>();	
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
			List<BaseItem> toollist=data.getItems("data|toolsurl");
			if(toollist!=null){
				// Tool entries reuse InteractionBodyModel. The reply's name value becomes title,
				// and only title, thumb and url are set, so the model's other fields keep their
				// defaults.
				result.toolslsit=new ArrayList<InteractionBodyModel>();	
				for(BaseItem it:toollist){
					InteractionBodyModel item=new InteractionBodyModel();
					item.title=it.getString("name");
					item.thumb=it.getString("thumb");
					item.url=it.getString("url");
					result.toolslsit.add(item);
				}
			}
		}
	}
	@Override
	protected String getTypeURL() {
		// This is the action query for the interaction page. It ends in "&" so that it can be
		// joined to the endpoint in buildParams.
		return "?act=get_hudongpage&";
	}
}
