/*
 * Requests the order details for a discount pay id and a pay type id, and reads them into a
 * PayTypeItem. buildParams targets the discount_pay_order act on the shared base address. It adds
 * the token from PlatformConfig together with the two ids the caller sets beforehand. parseData
 * copies code and msg from the top of the reply. It copies every other value from a key under data
 * into the PayTypeItem field of the same name.
 */
package com.lanrerix.platform.request.newplatform.chongzhi;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.chongzhi.data.PayTypeItem;

/**
 * 单号获取订单信息
 */

public class RequestPayType extends BaseRequest<PayTypeItem> {

    public RequestPayType(IReturnCallback<PayTypeItem> callBack) {
        super(callBack);
    }

    /**
     * discountpayid is sent as discount_pay_id; both fields are read only in buildParams, so
     * assign them before the request is built.
     */
    public String discountpayid;
    public String paytypeid;

    @Override
    protected PayTypeItem getResultObj() {
        return new PayTypeItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        // The token is read from the config each time buildParams runs, so a token stored later is
        // picked up by the next request that is built.
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("discount_pay_id", discountpayid);
        request.addParam("paytypeid", paytypeid);
    }

    @Override
    protected void parseData(PayTypeItem result, IResponseItem data) {
        // Nothing is written unless the reply data is a BaseItem.
        if (data.getResultData() instanceof BaseItem) {
            BaseItem recv = (BaseItem) data.getResultData();
            result.code = recv.getInt("code");
            result.msg = recv.getString("msg");

            // Order and account fields. Every value here is read as a String with getString,
            // including balances and times, so callers convert them as needed.
            result.id = recv.getString("data|id");
            result.weid = recv.getString("data|weid");
            result.from_user = recv.getString("data|from_user");
            result.card_type = recv.getString("data|card_type");
            result.card_no = recv.getString("data|card_no");
            result.m_time = recv.getString("data|m_time");
            result.act_type = recv.getString("data|act_type");
            result.note = recv.getString("data|note");
            result.flow_num = recv.getString("data|flow_num");
            result.flow_num_commission = recv.getString("data|flow_num_commission");
            result.top_id = recv.getString("data|top_id");
            result.fee_type = recv.getString("data|fee_type");
            result.trade_no = recv.getString("data|trade_no");
            result.phone_fee_balance = recv.getString("data|phone_fee_balance");
            result.commission_balance = recv.getString("data|commission_balance");
            result.discount_pay_id = recv.getString("data|discount_pay_id");
            result.paytypeid = recv.getString("data|paytypeid");
            result.out_trade_no = recv.getString("data|out_trade_no");

            // Payment channel fields, all read from the same data object: the ali_ prefixed keys,
            // the order title, desc and price, and the wx_ prefixed keys with the prepay and
            // signing values.
            result.ali_partner = recv.getString("data|ali_partner");
            result.ali_seller_id = recv.getString("data|ali_seller_id");
            result.ali_private_key = recv.getString("data|ali_private_key");
            result.ali_notify_url = recv.getString("data|ali_notify_url");
            result.title = recv.getString("data|title");
            result.desc = recv.getString("data|desc");
            result.price = recv.getString("data|price");
            result.nonce_str = recv.getString("data|nonce_str");
            result.prepay_id = recv.getString("data|prepay_id");
            result.result_code = recv.getString("data|result_code");
            result.return_code = recv.getString("data|return_code");
            result.return_msg = recv.getString("data|return_msg");
            result.sign = recv.getString("data|sign");
            result.trade_type = recv.getString("data|trade_type");
            result.wx_appid = recv.getString("data|wx_appid");
            result.wx_appsecret = recv.getString("data|wx_appsecret");
            result.wx_key = recv.getString("data|wx_key");
            result.wx_mch_id = recv.getString("data|wx_mch_id");
            result.wx_confirmpay_url = recv.getString("data|wx_confirmpay_url");
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=discount_pay_order&";
    }

}
