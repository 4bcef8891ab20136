/*
 * Uploads a local image file for the account stored in PlatformConfig and reads back the new image
 * URL. buildParams turns the public path field into a POST file part. parseData copies headUrl
 * from the nested result object, and code from the top level, into the UserImage made by
 * getResultObj.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserImage;

import java.io.File;

public class UpdateUserImageRequest extends BaseRequest<UserImage> {

	public UpdateUserImageRequest(IReturnCallback<UserImage> callback) {
		super(callback);
	}

	@Override
	protected UserImage getResultObj() {
		return new UserImage();
	}
	
	public String path;
	
	@Override
	protected void buildParams() {
		request.addParam("account", PlatformConfig.getString("user_account"));
		// path must be set and non-null before buildParams runs, since new File(null) throws
		// NullPointerException.
		request.addFileParam("file", new File(path));
		request.setMethod(DataType.HttpMethod.POST);
		request.setDataType(DataType.JSON);
	}

	@Override
	protected void parseData(UserImage result, IResponseItem responseObj) {
		if(responseObj.getResultData() instanceof BaseItem){
			BaseItem baseItem =  (BaseItem) responseObj.getResultData();
			BaseItem resultitem = (BaseItem) baseItem.get("result");
			result.file	 = resultitem.getString("headUrl");
			result.code	= baseItem.getString("code");
		}
	}

	@Override
	protected String getTypeURL() {
		return "newicallapi/api2/updatehead.do";
	}
	
}
