/*
 * Builds a balance query as a JSON GET with act=get_phoneinfo, sending the fixed submodule value
 * and the stored login token. It copies the reply's code, msg and balance and expiry fields into a
 * YueResult.
 */
package com.lanrerix.platform.request.balance;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.balance.data.YueResult;

/**
 * 查询余额
 * 
 */
public class ChaYue extends BaseRequest<YueResult>
{
	
	public String	account;

	public ChaYue(IReturnCallback<YueResult> callback)
	{
		super(callback);
	}

	@Override
	protected YueResult getResultObj()
	{
		return new YueResult();
	}

	@Override
	protected void buildParams()
	{
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		// The token is read from PlatformConfig each time buildParams runs, so a token saved after
		// this object was created is still sent.
		request.addParam("token", PlatformConfig.getString("token"));
	}
	
	@Override
	protected void parseData(YueResult result, IResponseItem response)
	{
		// Any other result data type leaves result with its initial values; code is read as an int
		// and every other field as a string.
		if (response.getResultData() instanceof BaseItem)
		{
			BaseItem item = (BaseItem)response.getResultData();
			result.code = item.getInt("code");
			result.msg = item.getString("msg");
			result.phone_fee = item.getString("data|phone_fee");
			result.phone_expired_time = item.getString("data|phone_expired_time");
			result.expired_time = item.getString("data|expired_time");
			result.user_fee = item.getString("data|user_fee");
			result.chat_time_balance = item.getString("data|chat_time_balance");
			result.chat_expired_time = item.getString("data|chat_expired_time");
			result.points = item.getString("data|points");
		}		
	}

	@Override
	protected String getTypeURL()
	{
		return "?act=get_phoneinfo&";
	}

}
