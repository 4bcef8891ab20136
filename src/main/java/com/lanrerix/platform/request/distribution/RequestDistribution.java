/*
 * Calls the collection action with the caller-set op, type and sourceid plus the token from
 * PlatformConfig, and keeps only the returned code and msg in a DistributionInfoResult. The act
 * value is fixed, so the three public fields are the only parts of the request a caller varies.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.DistributionInfoResult;

public class RequestDistribution extends BaseRequest<DistributionInfoResult> {
    public String op;
    public String type;
    public String sourceid;

    public RequestDistribution(IReturnCallback<DistributionInfoResult> callback) {
        super(callback);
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
        request.addParam("op", op);
        request.addParam("type", type);
        request.addParam("sourceid", sourceid);
        request.addParam("token", PlatformConfig.getString("token"));
    }

    @Override
    protected String getTypeURL() {
        return "?act=collection&";
    }

    @Override
    protected void parseData(DistributionInfoResult def, IResponseItem data) {
        // A reply that is not a BaseItem is skipped, leaving code and msg at their defaults, and
        // any payload beyond those two is ignored.
        if (data.getResultData() instanceof BaseItem) {
            BaseItem dataResult = (BaseItem) data.getResultData();
            def.code = dataResult.getInt("code");
            def.msg = dataResult.getString("msg");

        }
    }
}
