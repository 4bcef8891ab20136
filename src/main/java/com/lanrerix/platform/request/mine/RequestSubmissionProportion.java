/*
 * Submits a new xiaolu_rate with op set to edit on the wechats_xiaolufee action and reports back
 * only the server's code and msg. RequestWalletProportion reads the same value from the same
 * action without an op, so the two form a read and write pair.
 */
package com.lanrerix.platform.request.mine;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.mine.data.SubmissionProportionResult;

/**
 * Description:提交消费比例
 */
public class RequestSubmissionProportion extends BaseRequest<SubmissionProportionResult> {
	/**
	 * Must be set before the request is built; it is sent unchanged as the xiaolu_rate parameter.
	 */
	public String xiaolu_rate;

	public RequestSubmissionProportion(IReturnCallback<SubmissionProportionResult> callback) {
		super(callback);
	}

	@Override
	protected SubmissionProportionResult getResultObj() {
		return new SubmissionProportionResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("op", "edit");
		request.addParam("xiaolu_rate",xiaolu_rate);
		request.addParam("submodule", "8834woda");
		// Authenticates with member_token rather than the token key that the order and discount
		// requests use.
		request.addParam("token", PlatformConfig.getString("member_token"));
	}

	@Override
	protected void parseData(SubmissionProportionResult wodaChargeResult, IResponseItem iResponseItem) {
		BaseItem item;
		// If the data is not a BaseItem, code stays 0 and msg stays null, as
		// SubmissionProportionResult declares them with no initial values.
		if (iResponseItem.getResultData() instanceof BaseItem) {
			item = (BaseItem) iResponseItem.getResultData();
			wodaChargeResult.code = item.getInt("code");
			wodaChargeResult.msg = item.getString("msg");
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=wechats_xiaolufee&";
	}
}
