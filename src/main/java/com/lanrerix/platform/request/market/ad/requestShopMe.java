/*
 * Fetches the act=my listing for the shop token stored in PlatformConfig as JSON over GET and
 * builds a ShopHomeItem from it. parseData copies the code and message, then looks up four fixed
 * entries under body|mylist|listitem (fuli, buy, coupon and score) and turns each one that is
 * present into an AdItem with the same field mapping. The entries are appended in that fixed
 * order, so the list holds between zero and four items.
 */
package com.lanrerix.platform.request.market.ad;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.market.home.data.ShopHomeItem;

import java.util.ArrayList;

public class requestShopMe extends BaseRequest<ShopHomeItem>{

	public requestShopMe(
			IReturnCallback<ShopHomeItem> returnCallback) {
		super(returnCallback);
	}

	@Override
	protected ShopHomeItem getResultObj() {
		return new ShopHomeItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://shop.example/" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		// The app_token comes from the config key user_shop_token, read when buildParams runs; no
		// account phone number or password is sent.
		request.addParam("app_token",PlatformConfig.getString("user_shop_token"));
	}

	@Override
	protected void parseData(ShopHomeItem data, IResponseItem rspItem) {
		if(rspItem.getResultData() instanceof BaseItem){
			BaseItem item = (BaseItem)rspItem.getResultData();
			data.code=item.getInt("code");
			data.msg=item.getString("mag");
			// adList is always replaced with a new list, so it is empty rather than null when none
			// of the four entries exist.
			data.adList = new ArrayList<AdItem>();
			BaseItem  adlistItem = (BaseItem)item.get("body|mylist|listitem|fuli");
			// The null check skips an entry the reply lacks; e.g. with only buy and score present,
			// adList ends as [buy, score].
			if(adlistItem != null ){
				AdItem adItem = new AdItem();
				adItem.id=adlistItem.getString("id");
				adItem.name=adlistItem.getString("name");
				adItem.title=adlistItem.getString("title");
				adItem.detail=adlistItem.getString("description");
				adItem.imgurl=adlistItem.getString("imageUrl");
				adItem.detailurl=adlistItem.getString("openurl");
				// state and opentype are read as integers from the state and type keys; the other
				// fields are strings.
				adItem.state=adlistItem.getInt("state");
				adItem.opentype=adlistItem.getInt("type");
				data.adList.add(adItem);

			}

			// Same mapping as the fuli entry; only the last segment of the path differs.
			BaseItem  adlistItem2 = (BaseItem)item.get("body|mylist|listitem|buy");
			if(adlistItem2 != null ){
				AdItem adItem2 = new AdItem();
				adItem2.id=adlistItem2.getString("id");
				adItem2.name=adlistItem2.getString("name");
				adItem2.title=adlistItem2.getString("title");
				adItem2.detail=adlistItem2.getString("description");
				adItem2.imgurl=adlistItem2.getString("imageUrl");
				adItem2.detailurl=adlistItem2.getString("openurl");
				adItem2.state=adlistItem2.getInt("state");
				adItem2.opentype=adlistItem2.getInt("type");
				data.adList.add(adItem2);

			}

			// Third entry, appended after fuli and buy when they are present.
			BaseItem  adlistItem3 = (BaseItem)item.get("body|mylist|listitem|coupon");
			if(adlistItem3 != null ){
				AdItem adItem3 = new AdItem();
				adItem3.id=adlistItem3.getString("id");
				adItem3.name=adlistItem3.getString("name");
				adItem3.title=adlistItem3.getString("title");
				adItem3.detail=adlistItem3.getString("description");
				adItem3.imgurl=adlistItem3.getString("imageUrl");
				adItem3.detailurl=adlistItem3.getString("openurl");
				adItem3.state=adlistItem3.getInt("state");
				adItem3.opentype=adlistItem3.getInt("type");
				data.adList.add(adItem3);

			}

			BaseItem  adlistItem4 = (BaseItem)item.get("body|mylist|listitem|score");
			if(adlistItem4 != null ){
				AdItem adItem4 = new AdItem();
				adItem4.id=adlistItem4.getString("id");
				adItem4.name=adlistItem4.getString("name");
				adItem4.title=adlistItem4.getString("title");
				adItem4.detail=adlistItem4.getString("description");
				adItem4.imgurl=adlistItem4.getString("imageUrl");
				adItem4.detailurl=adlistItem4.getString("openurl");
				adItem4.state=adlistItem4.getInt("state");
				adItem4.opentype=adlistItem4.getInt("type");
				data.adList.add(adItem4);

			}


		}
	}

	@Override
	protected String getTypeURL() {
		return "appapi.php?act=my&";
	}

}
