/*
 * Sends an add-or-edit account call for the action in apiact and reports only the server's code
 * and msg. Callers fill the public fields before the request is built. buildParams picks one of
 * two parameter sets depending on whether apiact is wechats_account, and getTypeURL uses the same
 * apiact for the act value.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.AccountResult;

public class RequestAddOrEditAccount extends BaseRequest<AccountResult> {
    public String op;
    public String weid;
    public String apiact;
    public String account_type;
    public String account_id;
    public String account_no;
    public String account_name;
    public String realname;

    public RequestAddOrEditAccount(IReturnCallback<AccountResult> callback) {
        super(callback);
    }

    @Override
    protected AccountResult getResultObj() {
        return new AccountResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        // apiact must be non-null here because equals is called on it. The wechats_account branch
        // also sends weid and names the account id parameter id, while the other branch omits weid
        // and sends it as account_id.
        if (apiact.equals("wechats_account")) {
            request.addParam("submodule", "8834woda");
            request.addParam("weid", weid);
            request.addParam("op", op);
            request.addParam("account_type", account_type);
            request.addParam("id", account_id);
            request.addParam("account_no", account_no);
            request.addParam("account_name", account_name);
            request.addParam("realname", realname);
            request.addParam("token", PlatformConfig.getString("token"));
        } else {
            request.addParam("submodule", "8834woda");
            request.addParam("op", op);
            request.addParam("account_type", account_type);
            request.addParam("account_id", account_id);
            request.addParam("account_no", account_no);
            request.addParam("account_name", account_name);
            request.addParam("realname", realname);
            request.addParam("token", PlatformConfig.getString("token"));
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=" + apiact + "&";
    }

    @Override
    protected void parseData(AccountResult def, IResponseItem data) {
        // Only code and msg are read, so any other reply data is dropped, and a reply that is not
        // a BaseItem leaves def untouched.
        if (data.getResultData() instanceof BaseItem) {
            BaseItem dataResult = (BaseItem) data.getResultData();
            def.code = dataResult.getInt("code");
            def.msg = dataResult.getString("msg");

        }
    }
}
