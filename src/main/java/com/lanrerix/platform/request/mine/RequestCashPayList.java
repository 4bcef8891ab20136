/*
 * Fetches one page of cash-recovery orders and turns the response's data array into a list of
 * MyCommentInfo entries on a MyCommentResult. buildParams fixes op to display and sends the page
 * the caller set. parseData first copies code and msg, then maps each array element field by
 * field. CheckCashPayOrder uses the same act value with its own op.
 */
package com.lanrerix.platform.request.mine;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.mine.data.MyCommentInfo;
import com.lanrerix.platform.request.mine.data.MyCommentResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:现金找回
 */
public class RequestCashPayList extends BaseRequest<MyCommentResult> {
	/**
	 * page must be set before the request is built; it is sent as-is beside the configured token.
	 */
	public String weid,page;

	public RequestCashPayList(IReturnCallback<MyCommentResult> callback) {
		super(callback);
	}

	@Override
	protected MyCommentResult getResultObj() {
		return new MyCommentResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("token", PlatformConfig.getString("token"));
		// The fixed display op is what separates this listing call from the order action in
		// CheckCashPayOrder on the same act.
		request.addParam("op", "display");
		request.addParam("page",page);
	}

	@Override
	protected void parseData(MyCommentResult result, IResponseItem iResponseItem) {
		BaseItem item;
		if (iResponseItem.getResultData() instanceof BaseItem) {
			item = (BaseItem) iResponseItem.getResultData();
			result.code = item.getInt("code");
			result.msg = item.getString("msg");

			List<BaseItem> commentItems = item.getItems("data");
			// commentList is assigned only when getItems returns a list, and an empty array gives
			// an empty list rather than null.
			if (commentItems != null) {
				result.commentList = new ArrayList<MyCommentInfo>();
				// Some server keys are renamed on the way in: from_user becomes name, createtime
				// odr_time, total totalmoney, realpay_money paymoney and ordersn odr_no. id,
				// is_checked, paytype, if_charge and remark keep their key names.
				for (BaseItem commentItem : commentItems) {
					MyCommentInfo info = new MyCommentInfo();
					info.id = commentItem.getString("id");
					info.name = commentItem.getString("from_user");
					info.odr_time = commentItem.getString("createtime");
					info.totalmoney = commentItem.getString("total");
					info.paymoney = commentItem.getString("realpay_money");
					info.odr_no = commentItem.getString("ordersn");
					info.is_checked = commentItem.getString("is_checked");
					info.paytype = commentItem.getString("paytype");
					info.if_charge = commentItem.getString("if_charge");
					info.remark = commentItem.getString("remark");
					result.commentList.add(info);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=discountpay_order&";
	}
}
