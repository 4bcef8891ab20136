/*
 * Adds one goods item to the shopping cart via op "add" under the "mycard" path, sending the goods
 * id, option id, weid and stored token, and reads back code, msg, result and total. The three
 * inputs are static fields shared by every instance, so they must be set before buildParams runs
 * and they keep their values between requests.
 */
package com.lanrerix.platform.request.shopcart.cart;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.cart.data.AddShoppCartItem;

/**
 * 添加到购物车
 *
 */
public class RequesAddShoppingCart extends BaseRequest<AddShoppCartItem> {

	public static String weid;
	public static String goodid;
	public static String optionid;

	public RequesAddShoppingCart(IReturnCallback<AddShoppCartItem> callback) {
		super(callback);
	}

	@Override
	protected AddShoppCartItem getResultObj() {
		return new AddShoppCartItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("op", "add");
		// The field goodid goes out under the key "good_id", so field name and param key differ.
		request.addParam("good_id", goodid);
		request.addParam("optionid", optionid);
		request.addParam("weid", weid);
		request.addParam("token", PlatformConfig.getString("token"));
		
	}

	@Override
	protected void parseData(AddShoppCartItem resultObj, IResponseItem response) {
		// If the result data is not a BaseItem, all four result fields keep their defaults.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem data = (BaseItem) response.getResultData();
			resultObj.code = data.getInt("code");
			resultObj.msg = data.getString("msg");
			resultObj.result = data.getString("result");
			// total is stored as the string received, not parsed to a number.
			resultObj.total = data.getString("total");
		}

	}

	@Override
	protected String getTypeURL() {
		return "?act=mycard&";
	}

}
