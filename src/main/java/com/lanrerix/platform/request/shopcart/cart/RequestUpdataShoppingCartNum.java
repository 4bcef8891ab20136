/*
 * Changes the quantity of one cart entry by sending op "update" with the entry id, the new count
 * and the stored token, and reads back code, msg and result. cartid and num are static fields,
 * shared by every instance and read when buildParams runs, so they must be set first.
 */
package com.lanrerix.platform.request.shopcart.cart;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.cart.data.UpdateCartNum;

/**
 * 跟新购物车商品数量
 *
 */
public class RequestUpdataShoppingCartNum extends BaseRequest<UpdateCartNum> {

	public static String cartid;
	/**
	 * The count is held and sent as a string; nothing here checks that it is numeric or positive.
	 */
	public static String num;
	
	public RequestUpdataShoppingCartNum(IReturnCallback<UpdateCartNum> callback) {
		super(callback);
	}

	@Override
	protected UpdateCartNum getResultObj() {
		return new UpdateCartNum();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		// The entry id goes out as "id" here, while RequsetDeleteShoppingCart sends its cartid as
		// "cart_id".
		request.addParam("id", cartid);
		request.addParam("num", num);
		request.addParam("op", "update");
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(UpdateCartNum resultObj, IResponseItem response) {
		// If the result data is not a BaseItem, code, msg and result keep their defaults.
		if (response.getResultData() instanceof BaseItem) {
			BaseItem Data = (BaseItem) response.getResultData();
			
			resultObj.code = Data.getInt("code");
			resultObj.msg = Data.getString("msg");
			resultObj.result = Data.getString("result");
		}
		
	}

	@Override
	protected String getTypeURL() {
		return "?act=mycard&";
	}

}
