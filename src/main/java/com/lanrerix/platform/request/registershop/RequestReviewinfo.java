/*
 * Queries the application review state of the current account, sending the stored token and
 * account id with op=display under the apply_wechat action. parseData keeps only code, msg, the
 * pay model and the apply status, all as strings.
 */
package com.lanrerix.platform.request.registershop;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.registershop.data.ReviewResult;

public class RequestReviewinfo extends BaseRequest<ReviewResult> {
    public RequestReviewinfo(IReturnCallback<ReviewResult> callback) {
        super(callback);
    }

    @Override
    protected ReviewResult getResultObj() {
        return new ReviewResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);//设置接受服务器返回类型为json对象
        request.setBodyType(DataType.JSON);//设置取结果集的key的类型为json对象类型
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("token", PlatformConfig.getString("token"));
        // op=display distinguishes this call from the pay and apply calls that share the same act
        // value.
        request.addParam("op", "display");
        request.addParam("weid", PlatformConfig.getString("wedid"));
    }

    @Override
    protected String getTypeURL() {
        return "?act=apply_wechat&";
    }

    @Override
    protected void parseData(ReviewResult result, IResponseItem response) {
        if (response.getResultData() instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) response.getResultData();
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            // paymodel and apply_status are kept as raw strings; interpreting their values is left
            // to the caller.
            result.paymodel = resultItem.getString("data|paymodel");
            result.apply_status = resultItem.getString("data|apply_status");
        }
    }
}
