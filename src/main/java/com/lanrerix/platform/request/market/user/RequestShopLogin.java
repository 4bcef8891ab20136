package com.lanrerix.platform.request.market.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.user.data.MaketAuthResult;

/**
 * 商家登录请求。retcode 为 0 时保存商家 token（requestShopMe 以 app_token 发送）、
 * token 到期时间和商家名称
 */
public class RequestShopLogin extends BaseRequest<MaketAuthResult> {

    public String username;
    public String password;

    public RequestShopLogin(IReturnCallback<MaketAuthResult> callback) {
        super(callback);
    }

    @Override
    protected MaketAuthResult getResultObj() {
        return new MaketAuthResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://shop.example/" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("username", username);
        request.addParam("password", password);
    }

    @Override
    protected void parseData(MaketAuthResult result, IResponseItem dataItem) {
        if (dataItem.getResultData() instanceof BaseItem) {
            BaseItem item = (BaseItem) dataItem.getResultData();
            result.retcode = item.getInt("retcode");
            result.msg = item.getString("msg");
            if (result.retcode == 0) {
                PlatformConfig.setValue("user_shop_token", item.getString("body|token"));
                PlatformConfig.setValue("expired_time", item.getString("body|expired_time"));
                PlatformConfig.setValue("business_name", item.getString("body|name"));
            }
        }
    }

    @Override
    protected String getTypeURL() {
        return "appapi.php?act=login&";
    }
}
