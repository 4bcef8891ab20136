/*
 * Submits a cash-out for the fanstakecash action using the caller-set account_id, phone_num and
 * valid_code plus the token from PlatformConfig, and reads back just code and msg into a
 * CashinfoResult. Each field is sent under its own name, so all three must be set before the
 * request is built.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.CashinfoResult;

public class RequestCash extends BaseRequest<CashinfoResult> {
    public String account_id;
    public String phone_num;
    public String valid_code;

    public RequestCash(IReturnCallback<CashinfoResult> callback) {
        super(callback);
    }

    @Override
    protected CashinfoResult getResultObj() {
        return new CashinfoResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("account_id", account_id);
        request.addParam("phone_num", phone_num);
        request.addParam("valid_code", valid_code);
        request.addParam("token", PlatformConfig.getString("token"));
    }

    @Override
    protected String getTypeURL() {
        return "?act=fanstakecash&";
    }

    @Override
    protected void parseData(CashinfoResult def, IResponseItem data) {
        // A reply that is not a BaseItem leaves def as created; otherwise only the status code and
        // message are copied.
        if (data.getResultData() instanceof BaseItem) {
            BaseItem dataResult = (BaseItem) data.getResultData();
            def.code = dataResult.getInt("code");
            def.msg = dataResult.getString("msg");

        }
    }
}
