/*
 * Reads the member's current xiaolu_rate with a GET on the wechats_xiaolufee action and returns
 * it, with code and msg, on a ProportionResult. Only submodule and member_token are sent. Leaving
 * out the op parameter is what separates this read from the edit call in
 * RequestSubmissionProportion, which uses the same action.
 */
package com.lanrerix.platform.request.mine;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.mine.data.ProportionResult;

/**
 * Description:获取消费比例
 */
public class RequestWalletProportion extends BaseRequest<ProportionResult> {

    public RequestWalletProportion(IReturnCallback<ProportionResult> callback) {
        super(callback);
    }

    @Override
    protected ProportionResult getResultObj() {
        return new ProportionResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        // member_token is read from PlatformConfig when the request is built, so it must already
        // be stored by then.
        request.addParam("token", PlatformConfig.getString("member_token"));
    }

    @Override
    protected void parseData(ProportionResult wodaChargeResult, IResponseItem iResponseItem) {
        BaseItem item;
        // If the data is not a BaseItem, code stays 0 and msg and xiaolu_rate stay null, as
        // ProportionResult gives them no initial values.
        if (iResponseItem.getResultData() instanceof BaseItem) {
            item = (BaseItem) iResponseItem.getResultData();
            wodaChargeResult.code = item.getInt("code");
            wodaChargeResult.msg = item.getString("msg");
            // The rate is kept as the server's string, and any numeric use is left to the caller.
            wodaChargeResult.xiaolu_rate = item.getString("data|xiaolu_rate");
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=wechats_xiaolufee&";
    }
}
