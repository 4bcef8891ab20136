/*
 * Sends a GET request that carries userkey, password, phone and days, each set by the caller on
 * the public fields, and turns the JSON reply into a JuYuanChongZhiItem. buildParams fills the
 * shared request with the URL from getTypeURL and with the parameters. parseData then copies code
 * and msg from the reply into the result object.
 */
package com.lanrerix.platform.request.newplatform.chongzhi;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.chongzhi.data.JuYuanChongZhiItem;

/**
 * 充值
 */
public class RequestChongZhi extends BaseRequest<JuYuanChongZhiItem> {

    public RequestChongZhi(IReturnCallback<JuYuanChongZhiItem> callBack) {
        super(callBack);
    }
    /**
     * Read only by buildParams, so set these before the request is built; a field left unset is
     * passed to addParam as null.
     */
    public String userkey;
    public String password;
    public String phone;
    public String days;

    @Override
    protected JuYuanChongZhiItem getResultObj() {
        return new JuYuanChongZhiItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl(getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");

        request.addParam("userkey", userkey);
        request.addParam("password", password);
        request.addParam("phone", phone);
        request.addParam("days", days);
    }

    @Override
    protected void parseData(JuYuanChongZhiItem result, IResponseItem data) {
        // Only a BaseItem reply is read; for any other result data, nothing is written to result.
        if (data.getResultData() instanceof BaseItem) {
            BaseItem recv = (BaseItem) data.getResultData();
            result.code = recv.getInt("code");
            result.msg = recv.getString("msg");
        }
    }

    @Override
    protected String getTypeURL() {
        return "http://sc.partner-shop.example/user.php?act=koucjf&";
    }

}
