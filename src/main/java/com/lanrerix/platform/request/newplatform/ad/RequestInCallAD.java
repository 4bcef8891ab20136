/*
 * Fetches the ads of the type the caller sets and maps each element of the response's data array
 * to an InCallADModel on an InCallADItem. buildParams fixes weid to 19 and sends no token, unlike
 * the other requests in this package. parseData copies code and msg first, then builds calladlist.
 */
package com.lanrerix.platform.request.newplatform.ad;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.ad.data.InCallADItem;
import com.lanrerix.platform.request.newplatform.ad.data.InCallADModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:获取广告列表
 */
public class RequestInCallAD extends BaseRequest<InCallADItem> {
	/**
	 * Must be set before the request is built; it is the only parameter the caller supplies.
	 */
	public String type;

	public RequestInCallAD(IReturnCallback<InCallADItem> callback) {
		super(callback);
	}

	@Override
	protected InCallADItem getResultObj() {
		return new InCallADItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("weid", "19");
		request.addParam("type",type);
	}

	@Override
	protected void parseData(InCallADItem InCallADItem, IResponseItem iResponseItem) {
		BaseItem item;
		if (iResponseItem.getResultData() instanceof BaseItem) {
			item = (BaseItem) iResponseItem.getResultData();
			InCallADItem.code = item.getInt("code");
			InCallADItem.msg = item.getString("msg");

			List<BaseItem> commentItems = item.getItems("data");
			// calladlist is created only when getItems returns a list; an empty array gives an
			// empty list, and otherwise calladlist is left as getResultObj made it.
			if (commentItems != null) {
				InCallADItem.calladlist = new ArrayList<InCallADModel>();
				for (BaseItem commentItem : commentItems) {
					// Each server key is copied under the same field name, and the list keeps the
					// order of the response array; displayorder is stored but not used for sorting
					// here.
					InCallADModel info = new InCallADModel();
					info.id = commentItem.getString("id");					//id
					info.weid = commentItem.getString("weid");
					info.title = commentItem.getString("title");			//标题
					info.url = commentItem.getString("url");				//URL地址
					info.thumb = commentItem.getString("thumb");			//显示图片
					info.displayorder = commentItem.getString("displayorder");//排序
					info.type = commentItem.getString("type");
					info.open_type = commentItem.getString("open_type");	//打开方式
					info.stype = commentItem.getString("stype");
					info.stt = commentItem.getString("stt");
					info.platform = commentItem.getString("platform");
					InCallADItem.calladlist.add(info);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=getadslist&";
	}
}
