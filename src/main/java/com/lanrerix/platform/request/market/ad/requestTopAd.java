/*
 * Fetches the top advertisement list as JSON over GET from the same endpoint and action as the
 * shop ad request, sending submodule and weid but no token. parseData turns each element of the
 * reply's top-level list array into an AdModel and stores them in a TopAdResult.
 */
package com.lanrerix.platform.request.market.ad;

import com.lanrerix.client.model.AdModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.ad.data.TopAdResult;

import java.util.ArrayList;
import java.util.List;

public class requestTopAd extends BaseRequest<TopAdResult>{

	public requestTopAd(
			IReturnCallback<TopAdResult> returnCallback) {
		super(returnCallback);
	}

	@Override
	protected TopAdResult getResultObj() {
		return new TopAdResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		// weid is read from the config key "wedid" when buildParams runs.
		request.addParam("weid",PlatformConfig.getString("wedid"));
	}

	@Override
	protected void parseData(TopAdResult data, IResponseItem rspItem) {
		if(rspItem.getResultData() instanceof BaseItem){
			BaseItem item = (BaseItem)rspItem.getResultData();
			// Only the top-level "list" key is read; when it is absent, data.adList is left as
			// getResultObj created it.
			List<BaseItem>  adList = item.getItems("list");
			if(adList != null ){
				data.adList = new ArrayList<>();
				for(BaseItem list : adList){
					AdModel adItem = new AdModel();
					adItem.id=list.getString("id");
					adItem.weid=list.getString("weid");
					adItem.title=list.getString("title");
					adItem.url=list.getString("url");
					// Unlike the shop ad request, thumb keeps its own name on AdModel instead of
					// becoming imgurl.
					adItem.thumb=list.getString("thumb");
					adItem.displayorder=list.getString("displayorder");
					adItem.typestr=list.getString("type");
					adItem.open_typestr=list.getString("open_type");
					adItem.stypestr=list.getString("stype");
					adItem.stt=list.getString("stt");
					adItem.platform=list.getString("platform");
					data.adList.add(adItem);

				}
			}

		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=getadslist&";
	}

}
