/*
 * Sends a GET request with a phone number and a card's number and password, and reads the reply
 * into a ChongZhiItem. Callers set phone, num and psw before the request is built. buildParams
 * sends num as ka_number and psw as ka_pass, and adds weid from the config value stored under
 * wedid. parseData copies code, msg and the info value under data.
 */
package com.lanrerix.platform.request.newplatform.chongzhi;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.chongzhi.data.ChongZhiItem;

/**
 * 网币充值，网币兑换
 */

public class RequestChongZhiOther extends BaseRequest<ChongZhiItem> {

    public RequestChongZhiOther(IReturnCallback<ChongZhiItem> callBack) {
        super(callBack);
    }

    public String phone;
    public String num;
    public String psw;

    @Override
    protected ChongZhiItem getResultObj() {
        return new ChongZhiItem();
    }

    @Override
    protected void buildParams() {
        // The endpoint is the fixed base address followed by the act query part returned by
        // getTypeURL.
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);

        request.addParam("submodule", "8834woda");
        request.addParam("phone", phone);
        request.addParam("ka_number", num);
        request.addParam("ka_pass", psw);
        request.addParam("weid", PlatformConfig.getString("wedid"));
    }

    @Override
    protected void parseData(ChongZhiItem result, IResponseItem data) {
        // Skipped unless the reply data is a BaseItem, which leaves result untouched.
        if (data.getResultData() instanceof BaseItem) {
            BaseItem recv = (BaseItem) data.getResultData();
            result.code = recv.getInt("code");
            result.msg = recv.getString("msg");
            result.info = recv.getString("data|info");
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=chongzhi_other&";
    }

}
