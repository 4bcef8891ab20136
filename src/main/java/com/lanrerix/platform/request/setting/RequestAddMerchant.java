/*
 * Submits a card number and password under the chongzhi action with the stored token and reads
 * back an info message and an account id. Callers set number and psw before the request is built.
 * Only the data type is set to JSON here; no body type is configured, unlike the other JSON
 * requests.
 */
package com.lanrerix.platform.request.setting;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.setting.data.AddMerchantItem;

public class RequestAddMerchant extends BaseRequest<AddMerchantItem> {

    /**
     * Sent as ka_number; read in buildParams.
     */
    public String number;
    /**
     * Sent as ka_pass alongside ka_number.
     */
    public String psw;

    public RequestAddMerchant(IReturnCallback<AddMerchantItem> callback) {
        super(callback);
    }

    @Override
    protected AddMerchantItem getResultObj() {
        return new AddMerchantItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);//设置接受服务器返回类型为json对象
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("ka_number", number);
        request.addParam("ka_pass", psw);
    }

    @Override
    protected String getTypeURL() {
        return "?act=chongzhi&";
    }

    @Override
    protected void parseData(AddMerchantItem result, IResponseItem response) {
        if (response.getResultData() instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) response.getResultData();
            result.code = resultItem.getInt("code");
            result.msg= resultItem.getString("msg");
            result.info = resultItem.getString("data|info");
            // This class only reports weid in the result; it does not store it anywhere.
            result.weid = resultItem.getString("data|weid");
        }
    }
}
