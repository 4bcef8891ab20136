/*
 * Removes one entry from the cart via op "remove" under the "mycard" path, sending the entry id
 * and stored token, and reads back code, msg and result. cartid is a static field, shared by every
 * instance and read when buildParams runs, so it must be set before the request is sent.
 */
package com.lanrerix.platform.request.shopcart.cart;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.cart.data.DeleteShoppingCartItem;

/**
 * 删除购物车里的商品
 *
 */
public class RequsetDeleteShoppingCart extends BaseRequest<DeleteShoppingCartItem> {

	/**
	 * This static is separate from RequestUpdataShoppingCartNum.cartid; setting one does not set
	 * the other.
	 */
	public static String cartid;

	public RequsetDeleteShoppingCart(IReturnCallback<DeleteShoppingCartItem> callback) {
		super(callback);
	}

	@Override
	protected DeleteShoppingCartItem getResultObj() {
		return new DeleteShoppingCartItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		// Sent under "cart_id", not the "id" key the other cart and address requests use for their
		// ids.
		request.addParam("cart_id", cartid);
		request.addParam("op", "remove");
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(DeleteShoppingCartItem resultObj, IResponseItem response) {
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
