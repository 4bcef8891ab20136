/*
 * Asks a payment confirmation script about an order and reports only the code and message it
 * returns. getTypeURL places the order id in ids straight into the query string, and buildParams
 * adds just the submodule parameter.
 */
package com.lanrerix.platform.request.shopcart.order;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shopcart.order.data.WXPlayItem;

public class RequestWXPlayBack extends BaseRequest<WXPlayItem> {
    public String ids;

    public RequestWXPlayBack(IReturnCallback<WXPlayItem> returnCallback) {
        super(returnCallback);
    }

    @Override
    protected WXPlayItem getResultObj() {
        return new WXPlayItem();
    }

    @Override
    protected void buildParams() {
        // Unlike the other requests, this one targets a separate confirmation script rather than
        // the shared API script.
        request.setUrl("http://203.0.113.11/payment/WxpayAPIv3/example/confirmpay.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
    }

    @Override
    protected void parseData(WXPlayItem result, IResponseItem responseItem) {
        if (responseItem.getResultData() instanceof BaseItem) {
            BaseItem jobj = (BaseItem) responseItem.getResultData();
            result.code = jobj.getInt("code");
            result.msg = jobj.getString("msg");
        }

    }

    @Override
    protected String getTypeURL() {
        // ids is concatenated as it is, so an unset field yields the text null in the query; it
        // must be set before the request is built.
        return "?out_trade_no="+ids;
    }

}
