/*
 * Sends a grade payment request for a chosen grade and pay type and unpacks the returned order
 * into a DistributionInfoResult. buildParams adds the login token plus the caller-set grade and
 * playtypeid. parseData reads code, msg and a flat set of string fields from the reply's data
 * object.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.DistributionInfoResult;

/**
 * 等级付款
 */

public class RequestUpdateGrade extends BaseRequest<DistributionInfoResult> {
    /**
     * Grade value sent as-is; set it before the request is built.
     */
    public String grade;
    /**
     * Pay type id, sent under the parameter name paytypeid.
     */
    public String playtypeid;
    public RequestUpdateGrade(IReturnCallback<DistributionInfoResult> cb) {
        super(cb);
    }

    @Override
    protected DistributionInfoResult getResultObj() {
        return new DistributionInfoResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("grade", grade);
        request.addParam("paytypeid",playtypeid);
    }

    @Override
    protected void parseData(DistributionInfoResult dataResult, IResponseItem result) {
        // A null or non-BaseItem reply leaves every field of dataResult untouched.
        if (result.getResultData() == null
                || !(result.getResultData() instanceof BaseItem)) {
            return;
        }
        BaseItem item = (BaseItem) result.getResultData();
        // code is read as an int, while every other field here stays a string.
        dataResult.code = item.getInt("code");
        dataResult.msg = item.getString("msg");

        // Each field reads a data| prefixed key from the single data object, not from a list, and
        // keeps the value as a string, price included.
        dataResult.id = item.getString("data|id");
        dataResult.status = item.getString("data|status");
        dataResult.price = item.getString("data|price");
        dataResult.paytype = item.getString("data|paytypeid");
        dataResult.top_id = item.getString("data|top_id");
        dataResult.grade_code = item.getString("data|grade_code");

        // This group and the next are both read on every parse, whatever playtypeid was sent; no
        // branch picks one set over the other.
        dataResult.ali_partner = item.getString("data|ali_partner");
        dataResult.ali_seller_id = item.getString("data|ali_seller_id");
        dataResult.ali_private_key = item.getString("data|ali_private_key");
        dataResult.ali_notify_url = item.getString("data|ali_notify_url");
        dataResult.out_trade_no = item.getString("data|out_trade_no");
        dataResult.title = item.getString("data|title");
        dataResult.desc = item.getString("data|desc");

        dataResult.appid = item.getString("data|appid");
        dataResult.mch_id = item.getString("data|mch_id");
        dataResult.nonce_str = item.getString("data|nonce_str");
        dataResult.prepay_id = item.getString("data|prepay_id");
        dataResult.result_code = item.getString("data|result_code");
        dataResult.return_code = item.getString("data|return_code");
        dataResult.return_msg = item.getString("data|return_msg");
        dataResult.sign = item.getString("data|sign");
        dataResult.trade_type = item.getString("data|trade_type");

        dataResult.appsecret = item.getString("data|appsecret");
        dataResult.key = item.getString("data|key");

        dataResult.confirmpay_url = item.getString("data|confirmpay_url");

    }

    @Override
    protected String getTypeURL() {
        // The act value is fixed here, unlike RequestRecord, where the caller supplies it.
        return "?act=update_grade_common&";
    }

}
