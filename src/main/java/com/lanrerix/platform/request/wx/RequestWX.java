/*
 * Fetches the app's WeChat and QQ keys and payment settings from the web API. It overrides the
 * BaseRequest hooks: getResultObj supplies an empty WXinfo, buildParams sets up a JSON GET request
 * with fixed parameters, and parseData copies values from the response into that object. The act
 * query comes from getTypeURL and is appended to the endpoint path.
 */
package com.lanrerix.platform.request.wx;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.wx.data.WXinfo;

/**
 * 获取微信信息
 *
 */
public class RequestWX extends BaseRequest<WXinfo> {

    public RequestWX(IReturnCallback<WXinfo> requestCallback) {
        super(requestCallback);
    }

    @Override
    protected WXinfo getResultObj() {
        return new WXinfo();
    }

    @Override
    protected void buildParams() {
        // getTypeURL ends with "&", so the URL finishes as webapi.php?act=weixinkey& before any
        // added parameters.
        String url = "http://203.0.113.1/webapi.php" + getTypeURL();
        request.setUrl(url);
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        // Both parameters are constant, so every instance sends the same query.
        request.addParam("submodule", "8834woda");
        request.addParam("weid", "19");
    }

    @Override
    protected void parseData(WXinfo result, IResponseItem responseItem) {
        // Any other response type leaves the result with the empty fields from getResultObj.
        if (responseItem.getResultData() instanceof BaseItem) {
            BaseItem base = (BaseItem) responseItem.getResultData();
            result.code = base.getInt("code");
            result.msg = base.getString("msg");
            // Configuration values are read with the data| prefix, unlike code and msg.
            result.wx_appid = base.getString("data|wx_appid");
            result.wx_appsecret = base.getString("data|wx_appsecret");
            result.wx_key = base.getString("data|wx_key");
            result.qq_appid = base.getString("data|qq_appid");
            // The field name differs from its source key is_disable_sanji_fenxiao.
            result.disable_fenxiao = base.getString("data|is_disable_sanji_fenxiao");
            result.money_to_phonefee = base.getString("data|money_to_phonefee");

            result.global_paytype = base.getString("data|global_paytype");
        }
    }

    @Override
    protected String getTypeURL() {
        // Includes the trailing "&" that buildParams relies on when concatenating.
        return "?act=weixinkey&";
    }
}
