/*
 * Requests the shop advertisement lists as JSON over GET and maps two arrays from the reply into a
 * TopAdResult: AdItem entries with full details, and CallAdItem entries carrying only a thumbnail.
 * The full URL is the fixed endpoint plus the query prefix from getTypeURL, with the submodule,
 * weid and token parameters added to it.
 */
package com.lanrerix.platform.request.market.ad;

import android.util.Log;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.ad.data.CallAdItem;
import com.lanrerix.platform.request.market.ad.data.TopAdResult;

import java.util.ArrayList;
import java.util.List;

public class requestShopAd extends BaseRequest<TopAdResult>{

	public requestShopAd(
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
		// The weid parameter takes its value from the config key "wedid"; both it and token are
		// read when buildParams runs.
		request.addParam("weid",PlatformConfig.getString("wedid"));
		request.addParam("token",PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(TopAdResult data, IResponseItem rspItem) {
		if(rspItem.getResultData() instanceof BaseItem){
			BaseItem item = (BaseItem)rspItem.getResultData();
			// The argument is a pipe-separated path into the reply; a null result leaves
			// data.adList as getResultObj created it.
			List<BaseItem>  adList = item.getItems("data|SAdsList|AdsItem");
			if(adList != null ){
				data.adList = new ArrayList<>();
				for(BaseItem list : adList){
					AdItem adItem = new AdItem();
					adItem.id=list.getString("id");
					adItem.weid=list.getString("weid");
					adItem.title=list.getString("title");
					adItem.url=list.getString("url");
					// The reply's thumb field is stored as imgurl on AdItem.
					adItem.imgurl=list.getString("thumb");
					adItem.displayorder=list.getString("displayorder");
					adItem.typestr=list.getString("type");
					adItem.open_typestr=list.getString("open_type");
					adItem.stypestr=list.getString("stype");
					adItem.stt=list.getString("stt");
					adItem.platform=list.getString("platform");
					Log.i("tag", adItem.imgurl+"hh==");
					data.adList.add(adItem);
				}
			}

			// This array is read independently of the first one, so either list can be filled
			// without the other.
			List<BaseItem>  callads = item.getItems("data|ads");
			if(callads != null ){
				data.callads = new ArrayList<CallAdItem>();
				for(BaseItem list : callads){
					CallAdItem adItem = new CallAdItem();
					adItem.thumb=list.getString("thumb");
					data.callads.add(adItem);
					Log.i("tag", "ads=="+adItem.thumb);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=getadslist&";
	}

}
