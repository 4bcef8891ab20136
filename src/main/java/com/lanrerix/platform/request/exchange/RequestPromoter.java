/*
 * Lists promotable merchants page by page and maps them into PromoterDetail objects on a
 * PromoterResult. The caller sets weid and page, and buildParams sends them with the login token
 * under act=promote with no op. parseData copies code, msg and each entry of data|list, and stamps
 * every entry with the single top-level is_promote_user flag.
 */
package com.lanrerix.platform.request.exchange;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.exchange.data.PromoterDetail;
import com.lanrerix.platform.request.exchange.data.PromoterResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广员
 */

public class RequestPromoter extends BaseRequest<PromoterResult> {
	/**
	 * Page number passed as text and not validated here.
	 */
	public String page;
	public String weid;
	
	public RequestPromoter(IReturnCallback<PromoterResult> cb) {
		super(cb);
	}

	@Override
	protected PromoterResult getResultObj() {
		return new PromoterResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("weid", weid);
		request.addParam("page", page);
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(PromoterResult dataResult, IResponseItem result) {
		if (result.getResultData() == null
				|| !(result.getResultData() instanceof BaseItem)) {
			return;
		}
		BaseItem item = (BaseItem) result.getResultData();
		dataResult.code = item.getInt("code");
		dataResult.msg = item.getString("msg");

		// is_promote_user sits beside the list in the data object, so it is read once and copied
		// into each detail. With no list it is read but stored nowhere.
		String is_promote_user = item.getString("data|is_promote_user");
		List<BaseItem> promoterlist = item.getItems("data|list");
		if (promoterlist != null) {
			// promoterList is created only when data|list exists, and each list entry yields one
			// PromoterDetail in reply order.
			dataResult.promoterList = new ArrayList<>();
			PromoterDetail promoterdetail;
			for (BaseItem baseitem : promoterlist) {
				promoterdetail = new PromoterDetail();
				promoterdetail.weid = baseitem.getString("weid");
				promoterdetail.name = baseitem.getString("name");
				promoterdetail.original = baseitem.getString("original");
				promoterdetail.thumb = baseitem.getString("thumb");
				promoterdetail.give_phone_fee = baseitem.getString("give_phone_fee");
				// Share fields come from share| prefixed keys inside each entry and are flattened
				// onto the detail.
				promoterdetail.share_title = baseitem.getString("share|title");
				promoterdetail.share_desc = baseitem.getString("share|desc");
				promoterdetail.share_thumb = baseitem.getString("share|thumb");
				promoterdetail.share_url = baseitem.getString("share|url");
				promoterdetail.is_promote = baseitem.getString("is_promote");
				promoterdetail.is_promote_user = is_promote_user;
				dataResult.promoterList.add(promoterdetail);
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=promote&";
	}

}
