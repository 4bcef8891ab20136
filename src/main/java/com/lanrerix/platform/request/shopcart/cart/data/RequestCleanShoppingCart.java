/*
 * Sends a request that clears the current user's shopping cart and copies the server's code, msg
 * and result into a CleanShoppingCartItem. buildParams assembles a GET request with JSON data and
 * body types, taking the shop type and the session token from PlatformConfig, and parseData reads
 * the reply.
 */
package com.lanrerix.platform.request.shopcart.cart.data;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

public class RequestCleanShoppingCart extends BaseRequest<CleanShoppingCartItem>{

    public RequestCleanShoppingCart(
            IReturnCallback<CleanShoppingCartItem> returnCallback) {
        super(returnCallback);
    }

    @Override
    protected CleanShoppingCartItem getResultObj() {
        return new CleanShoppingCartItem();
    }

    @Override
    protected void buildParams() {
        // The endpoint is the shared API script plus the query prefix from getTypeURL, which
        // selects the mycard act; op clear picks the action within it.
        request.setUrl("http://203.0.113.10/webapi.php"  + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("op", "clear");
        request.addParam("shop_type", PlatformConfig.getString("shop_typ"));
        request.addParam("token", PlatformConfig.getString("token"));
    }

    @Override
    protected void parseData(CleanShoppingCartItem result, IResponseItem responseItem) {
        // A reply that is not a BaseItem leaves the result object with its default field values.
        if (responseItem.getResultData() instanceof BaseItem) {
            BaseItem jobj = (BaseItem) responseItem.getResultData();
            result.code = jobj.getInt("code");
            result.msg = jobj.getString("msg");
            result.result = jobj.getString("result");
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=mycard&";
    }

}
