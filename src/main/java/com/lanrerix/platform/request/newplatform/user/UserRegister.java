/*
 * Registers an account with a GET to act=register, sending the mobile number, password,
 * verification code, a fixed version, empty brand and platform values and weid from
 * PlatformConfig. The reply's code, msg, token and three fee or expiry strings are copied into a
 * UserAuthResult. The public account, password and code fields must be set before buildParams
 * runs.
 */
package com.lanrerix.platform.request.newplatform.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;

public class UserRegister extends BaseRequest<UserAuthResult> {
    public String account;// 用户名的手机号
    public String password;
    /**
     * This request field is sent as the code parameter, and it is separate from the numeric code
     * later written into the result object.
     */
    public String code;

    public UserRegister(IReturnCallback<UserAuthResult> callback) {
        super(callback);
    }

    @Override
    protected UserAuthResult getResultObj() {
        return new UserAuthResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule","8834woda");
        request.addParam("mobile", account);
        request.addParam("pass", password);
        request.addParam("version", "5.0");
        // Brand and platform are sent as empty strings, so the parameters are present but carry no
        // value.
        request.addParam("brand", "");
        request.addParam("code", code);
        request.addParam("platform", "");
        // As in the other requests, the weid value comes from the config key wedid.
        request.addParam("weid", PlatformConfig.getString("wedid"));

    }

    @Override
    protected void parseData(UserAuthResult resultObj, IResponseItem responseItem) {
        if (responseItem.getResultData() instanceof BaseItem) {
            BaseItem resp = (BaseItem) responseItem.getResultData();
            // The token and the fee and expiry fields are read from data whether or not code
            // reports success.
            resultObj.code = resp.getInt("code");
            resultObj.msg = resp.getString("msg");
            resultObj.token = resp.getString("data|token");
            // The phone_fee, phone_expired_time and expired_time values are copied as raw strings
            // and are not parsed.
            resultObj.phone_fee = resp.getString("data|phone_fee");
            resultObj.phone_expired_time = resp.getString("data|phone_expired_time");
            resultObj.expired_time = resp.getString("data|expired_time");
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=register&";
    }
}
