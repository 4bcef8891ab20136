/*
 * Confirms payment of an order by sending weid, orderid, pay_type and verify_code with
 * act=confirm_pay, and returns only the server's code and msg. buildParams reads the fields
 * directly, so they must be set before the request is built.
 */
package com.lanrerix.platform.request.newplatform.bank;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.bank.data.BankCardListOrderResult;

/**
 * 确定支付
 */
public class RequestDetermineOrder extends BaseRequest<BankCardListOrderResult> {




    public String weid;
    public String orderid;
    public String pay_type;
    /**
     * orderid and pay_type are the same parameters RequestAddBankCard sends for act=pay_sms; this
     * request adds verify_code.
     */
    public String verify_code;

    public RequestDetermineOrder(IReturnCallback<BankCardListOrderResult> callback) {
        super(callback);
    }

    @Override
    protected BankCardListOrderResult getResultObj() {
        return new BankCardListOrderResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule","8834wodapay");
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("weid",weid);
        request.addParam("orderid",orderid);
        request.addParam("pay_type",pay_type);
        request.addParam("verify_code",verify_code);

    }


    @Override
    protected void parseData(BankCardListOrderResult re, IResponseItem res) {
        // A response whose data is not a BaseItem leaves code and msg at the new result object's
        // initial values.
        if (res.getResultData() instanceof BaseItem) {
            BaseItem data = (BaseItem) res.getResultData();
            re.code = data.getInt("code");
            re.msg = data.getString("msg");
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=confirm_pay&";
    }
}
