package com.lanrerix.platform.request.market.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.UserAuthResult;

/**
 * 修改商城密码请求，retcode 为 0 表示成功
 */
public class RequestChangePsw extends BaseRequest<UserAuthResult> {

    /** 新密码 */
    public String credentials;

    public RequestChangePsw(IReturnCallback<UserAuthResult> callback) {
        super(callback);
    }

    @Override
    protected UserAuthResult getResultObj() {
        return new UserAuthResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl(PlatformConfig.getString("services_url_shop") + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.POST);
        request.addParam("appid", PlatformConfig.getString("client_market_appid"));
        request.addParam("app_token", PlatformConfig.getString("user_shop_token"));
        request.addParam("username", PlatformConfig.getString("user_phoneno"));
        request.addParam("credentials", credentials);
    }

    @Override
    protected void parseData(UserAuthResult result, IResponseItem dataItem) {
        if (dataItem.getResultData() instanceof BaseItem) {
            BaseItem item = (BaseItem) dataItem.getResultData();
            result.retcode = item.getInt("retcode");
            result.msg = item.getString("msg");
        }
    }

    @Override
    protected String getTypeURL() {
        return "eeshop/user/changepsw.action";
    }
}
