package com.lanrerix.platform.request.market.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.user.data.MaketAuthResult;

/**
 * 商城注册请求
 */
public class RequestRegMaket extends BaseRequest<MaketAuthResult> {

    /** 手机号 */
    public String mobile;
    /** 密码 */
    public String credentials;
    /** 验证码 */
    public String token;

    public RequestRegMaket(IReturnCallback<MaketAuthResult> callback) {
        super(callback);
    }

    @Override
    protected MaketAuthResult getResultObj() {
        return new MaketAuthResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl(PlatformConfig.getString("services_url_shop") + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.POST);
        request.addParam("appid", PlatformConfig.getString("client_market_appid"));
        request.addParam("mobile", mobile);
        request.addParam("credentials", credentials);
        request.addParam("token", token);
    }

    @Override
    protected void parseData(MaketAuthResult result, IResponseItem dataItem) {
        if (dataItem.getResultData() instanceof BaseItem) {
            BaseItem item = (BaseItem) dataItem.getResultData();
            result.retcode = item.getInt("retcode");
            result.status = item.getString("status");
            result.msg = item.getString("msg");
        }
    }

    @Override
    protected String getTypeURL() {
        return "eeshop/user/register.action";
    }
}
