/*
 * Sends a cash-withdrawal call to the act=takecash endpoint, with the operation chosen by the
 * caller through the op field along with an account id, amount and validation code. parseData
 * keeps only code and msg in TakeCashResult.
 */
package com.lanrerix.platform.datarequest.mine;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.mine.data.TakeCashResult;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

public class RequestTakeCash extends BaseRequest<TakeCashResult> {
    /**
     * Unlike the other requests, op is not fixed; the caller must set it, since buildParams passes
     * it as it stands.
     */
    public String op;
    public String account_id;
    public String take_money;
    public String valid_code;

    public RequestTakeCash(IReturnCallback<TakeCashResult> callback) {
        super(callback);
    }

    @Override
    protected TakeCashResult getResultObj() {
        return new TakeCashResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);

        request.addParam("submodule", "8834woda");
        request.addParam("op", op);
        request.addParam("token", PlatformConfig.getString("token"));

        request.addParam("account_id", account_id);
        // take_money is passed as a string, unchecked, so format and range are left to the server.
        request.addParam("take_money", take_money);
        request.addParam("valid_code", valid_code);
    }

    @Override
    protected void parseData(TakeCashResult data, IResponseItem item) {
        if (item.getResultData() instanceof BaseItem) {
            BaseItem obj = (BaseItem) item.getResultData();
            data.code = obj.getInt("code");
            data.msg = obj.getString("msg");
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=takecash&";
    }
}
