/*
 * Describes a JSON GET call that writes the wechats_config settings with op post, sending the four
 * public fields as params and reading back only the status. Callers must set discount, give,
 * share_get and give_expire_time before the params are built, because buildParams reads them at
 * that point. parseData fills only the code and msg of the SystemParameterItem.
 */
package com.lanrerix.platform.datarequest.system;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.system.data.SystemParameterItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

public class RequestSetSystemParameter extends BaseRequest<SystemParameterItem> {

    public String discount;
    public String give;
    public String share_get;
    public String give_expire_time;

    public RequestSetSystemParameter(IReturnCallback<SystemParameterItem> ircb) {
        super(ircb);
    }

    @Override
    protected SystemParameterItem getResultObj() {
        return new SystemParameterItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("token", PlatformConfig.getString("token"));

        request.addParam("op", "post");
        // Each field is passed to addParam as it stands, including null if the caller left it
        // unset. The names differ from the read keys: for example, give here versus
        // data|download_give.
        request.addParam("discount", discount);
        request.addParam("give", give);
        request.addParam("share_get", share_get);
        request.addParam("give_expire_time", give_expire_time);


    }

    @Override
    protected void parseData(SystemParameterItem result, IResponseItem responseItem) {
        BaseItem sitem = null;
        // The other SystemParameterItem fields are never filled here, so they keep the values from
        // getResultObj.
        if (responseItem.getResultData() instanceof BaseItem) {

            sitem = (BaseItem) responseItem.getResultData();

            result.code = sitem.getInt("code");
            result.msg = sitem.getString("msg");
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=wechats_config&";
    }

}
