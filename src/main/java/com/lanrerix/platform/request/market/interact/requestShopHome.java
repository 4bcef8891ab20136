/*
 * Requests the shop home page and parses the reply into a ShopHomeItem. The result holds version
 * and download details plus five lists: top banners, categories, products, recommended accounts
 * and specials. weid and shoptype are static, so every instance shares them, and they must be set
 * before buildParams runs; a value set for one screen is sent by every later request until it is
 * changed. parseData acts only on a BaseItem reply and creates each list only when its key is
 * present.
 */
package com.lanrerix.platform.request.market.interact;

import android.util.Log;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.model.HomeCategoryModel;
import com.lanrerix.client.model.HomeSpecialModel;
import com.lanrerix.client.model.HomeTopModel;
import com.lanrerix.client.ui.membership.money.HomeRemwechatsModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.home.data.ShopHomeItem;

import java.util.ArrayList;
import java.util.List;

public class requestShopHome extends BaseRequest<ShopHomeItem> {
	public static String shoptype;//1为平台自动家啊谓，2,为商家加盟家协会
	/**
	 * weid is read only in buildParams. Like shoptype, if it is never assigned it is sent as null.
	 */
	public static String weid;
	@Override
	protected ShopHomeItem getResultObj() {
		return new ShopHomeItem();
	}
	public requestShopHome(IReturnCallback<ShopHomeItem> callBack) {
		super(callBack);
	}

	@Override
	protected void buildParams() {
		this.request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		this.request.setDataType(DataType.JSON);
		this.request.setBodyType(DataType.JSON);
		this.request.setMethod(DataType.HttpMethod.GET);

		this.request.addParam("submodule", "8834woda");
		this.request.addParam("weid",weid);
		this.request.addParam("shop_type",shoptype);
	}

	@Override
	protected void parseData(final ShopHomeItem result, IResponseItem response) {
		if (response.getResultData() instanceof BaseItem) {
			BaseItem data = (BaseItem) response.getResultData();
			result.code = data.getInt("code");
			result.msg = data.getString("msg");
			// The top-level strings, including new_version, down_address and android, are copied
			// as they are, with no parsing or version comparison here.
			result.wechatsName=data.getString("data|wechatsName");
			result.new_version=data.getString("data|new_version");
			result.down_address=data.getString("data|down_address");
			result.android=data.getString("data|android");
			result.zhuanxianpeizi=data.getString("data|zhuanxianpeizi");
			// ads is kept as a plain string, separate from adList.
			result.ads=data.getString("data|ads");
			// adList is set to a new empty list on every BaseItem reply and this method adds
			// nothing to it, so callers see an empty list rather than null.
			result.adList=new ArrayList<>();
			// Top banner entries fill HomeTopModel with only id, advname, link and thumb.
			List<BaseItem> toplist=data.getItems("data|top");
			if(toplist!=null){
				result.homeTopList=new ArrayList<HomeTopModel>();
				for(BaseItem it:toplist){
					HomeTopModel topitem=new HomeTopModel();
					topitem.id=it.getString("id");
					topitem.advname=it.getString("advname");
					topitem.link=it.getString("link");
					topitem.thumb=it.getString("thumb");
					result.homeTopList.add(topitem);
				}
			}
			// Categories keep parentid and shop_type as strings. Any nesting by parent is left to
			// the consumer.
			List<BaseItem> catlist=data.getItems("data|category");
			if(catlist!=null){
				result.homecategoryList=new ArrayList<HomeCategoryModel>();
				for(BaseItem it:catlist){
					HomeCategoryModel topitem=new HomeCategoryModel();
					topitem.descriptions=it.getString("descriptions");
					topitem.enabled=it.getString("enabled");
					topitem.id=it.getString("id");
					topitem.name=it.getString("name");
					topitem.title=it.getString("title");
					topitem.isrecommand=it.getString("isrecommand");
					topitem.parentid=it.getString("parentid");
					topitem.shop_type=it.getString("shop_type");
					topitem.enabled=it.getString("enabled");
					topitem.thumb=it.getString("thumb");
					topitem.weid=it.getString("weid");
					// Writes one info-level log line per category, tagged "tag", with the category
					// id followed by "==ww".
					Log.i("tag",topitem.id+"==ww");
					result.homecategoryList.add(topitem);
				}
			}
			List<BaseItem> hotlist=data.getItems("data|product");
			if(hotlist!=null){
				result.homeproductList=new ArrayList<ActivityAreaModel>();
				for(BaseItem it:hotlist){
					ActivityAreaModel topitem=new ActivityAreaModel();
					topitem.id=it.getString("id");
					topitem.credit=it.getString("credit");
					topitem.title=it.getString("title");
					topitem.thumb=it.getString("thumb");
					topitem.description=it.getString("description");
					topitem.marketprice=it.getString("marketprice");
					// The reply's productprice key fills ActivityAreaModel.privateprice, not a
					// field of the same name. For example, a product with productprice "20" gets
					// privateprice "20".
					topitem.privateprice=it.getString("productprice");
					topitem.viewcount=it.getString("viewcount");
					topitem.recount=it.getString("recount");
					topitem.shop_type=it.getString("shop_type");
					topitem.sales=it.getString("sales");
					result.homeproductList.add(topitem);
				}
			}
			// Recommended account entries become HomeRemwechatsModel items, keeping both weid and
			// belong_to_weid exactly as given.
			List<BaseItem> recelist=data.getItems("data|remWechats");
			if(recelist!=null){
				result.remwechatslist=new ArrayList<HomeRemwechatsModel>();
				for(BaseItem it:recelist){
					HomeRemwechatsModel topitem=new HomeRemwechatsModel();
					topitem.belong_to_weid=it.getString("belong_to_weid");
					topitem.uid=it.getString("uid");
					topitem.name=it.getString("name");
					topitem.thumb=it.getString("thumb");
					topitem.displayorder=it.getString("displayorder");
					topitem.weid=it.getString("weid");
					result.remwechatslist.add(topitem);
				}
			}
			// Special entries carry type and url as strings; this method does not interpret them.
			List<BaseItem> speciallist=data.getItems("data|special");
			if(speciallist!=null){
				result.specialist=new ArrayList<HomeSpecialModel>();
				for(BaseItem it:speciallist){
					HomeSpecialModel topitem=new HomeSpecialModel();
					topitem.weid=it.getString("weid");
					topitem.advname=it.getString("advname");
					topitem.thumb=it.getString("thumb");
					topitem.type=it.getString("type");
					topitem.url=it.getString("url");
					topitem.title=it.getString("title");
					result.specialist.add(topitem);
				}
			}
		}
	}
	@Override
	protected String getTypeURL() {
		// This is the action query for the home page, appended to the endpoint in buildParams.
		return "?act=home&";
	}
}
