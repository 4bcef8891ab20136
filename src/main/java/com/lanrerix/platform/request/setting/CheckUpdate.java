/*
 * Declares an update-check request whose only content is its endpoint path; it adds no parameters,
 * reads nothing from the response and supplies no result object.
 */
package com.lanrerix.platform.request.setting;

import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.setting.data.UpdateResult;

public class CheckUpdate extends BaseRequest<UpdateResult> {

	public CheckUpdate(IReturnCallback<UpdateResult> callback) {
		super(callback);
	}

	@Override
	protected String getTypeURL() {
		return "newicallapi/api2/update.do";
	}

	@Override
	protected void buildParams() {
		
	}

	@Override
	protected void parseData(UpdateResult result, IResponseItem item) {
		
	}

	@Override
	protected UpdateResult getResultObj() {
		return null;
	}
}
