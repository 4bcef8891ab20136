/*
 * Builds a GET request for the member statistics action and turns its JSON reply into a
 * MenberStatisticsResult. buildParams sets the endpoint, JSON formats and fixed parameters
 * including the stored login token, and getTypeURL supplies the act query text. parseData copies
 * code and msg, then turns each entry of the data array into a MemberNum.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.MemberNum;
import com.lanrerix.platform.request.distribution.data.MenberStatisticsResult;

import java.util.ArrayList;
import java.util.List;

public class RequestMemberStatistics extends BaseRequest<MenberStatisticsResult> {

	public RequestMemberStatistics(IReturnCallback<MenberStatisticsResult> cb) {
		super(cb);
	}

	@Override
	protected MenberStatisticsResult getResultObj() {
		return new MenberStatisticsResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		// The token is read from PlatformConfig when the parameters are built, so the value stored
		// at that moment is the one sent.
		request.addParam("token", PlatformConfig.getString("token"));

	}

	@Override
	protected void parseData(MenberStatisticsResult dataResult,
							 IResponseItem result) {
		// A null reply or one that is not a BaseItem leaves dataResult as getResultObj created it,
		// with no code or msg copied.
		if (result.getResultData() == null
				|| !(result.getResultData() instanceof BaseItem)) {
			return;
		}

		BaseItem baseItem = (BaseItem) result.getResultData();
		dataResult.code = baseItem.getInt("code");
		dataResult.msg = baseItem.getString("msg");

		List<BaseItem> items = baseItem.getItems("data");
		if (items != null) {
			// The list is created only when data is present. Each entry adds one MemberNum in
			// reply order, so a three-entry array gives three items, with all counts kept as
			// strings.
			dataResult.membernumList = new ArrayList<>();
			for (BaseItem item : items) {
				MemberNum    inviteddata = new MemberNum();
                inviteddata.totalcount = item.getString("totalcount");
				inviteddata.vipcount1 = item.getString("vipcount1");
				inviteddata.vipcount2 = item.getString("vipcount2");
				inviteddata.vipcount3 = item.getString("vipcount3");
				dataResult.membernumList.add(inviteddata);
			}
		}

	}

	@Override
	protected String getTypeURL() {
		return "?act=my_memberlist&";
	}
}
