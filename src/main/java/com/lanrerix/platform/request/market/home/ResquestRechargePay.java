/*
 * Asks the web API for a recharge payment order and turns its JSON reply into a PayTypeItem.
 * buildParams sends a GET to webapi.php with act=discount_pay_remain, the token stored in
 * PlatformConfig and the public fields discountpayid, paytypeid and weid, so callers must set
 * those fields, and apitype, before the request is built. parseData copies the reply's code and
 * msg, then the fields under data. The nested liandongData block replaces trade_no and sign when
 * it carries non-empty values. If the reply body is not a BaseItem, every field keeps its default.
 */
package com.lanrerix.platform.request.market.home;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.chongzhi.data.PayTypeItem;

public class ResquestRechargePay extends BaseRequest<PayTypeItem>{
    public String apitype;
    public String discountpayid;
    public String paytypeid;
    public String weid;
    /**
     * add_money and realpay are sent only when apitype is "1"; for any other apitype they are left
     * out of the request.
     */
    public String add_money;
    public String realpay;

    public ResquestRechargePay(IReturnCallback<PayTypeItem> callback) {
        super(callback);
    }

    @Override
    protected PayTypeItem getResultObj() {
        return new PayTypeItem();
    }

    @Override
    protected void buildParams() {
        // The query part comes from getTypeURL, so the action is chosen there while the base
        // address is fixed in this line.
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        // The token is read from PlatformConfig when the parameters are built, not when this
        // object is created.
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("discount_pay_id", discountpayid);
        request.addParam("paytypeid", paytypeid);
        request.addParam("weid",weid);
        // equals is called on apitype, so a null apitype throws NullPointerException here; any
        // value other than exactly "1" omits add_money and realpay.
        if(apitype.equals("1")){
            request.addParam("add_money", add_money);
            request.addParam("realpay", realpay);
        }
    }

    @Override
    protected void parseData(PayTypeItem info, IResponseItem responseItem) {
        // A reply whose result is not a BaseItem leaves info with the values PayTypeItem had when
        // it was created.
        if (responseItem.getResultData() instanceof BaseItem) {
            BaseItem item = (BaseItem) responseItem.getResultData();
            info.code=item.getInt("code");
            info.msg=item.getString("msg");

            // Keys are pipe-separated paths into the JSON reply: data|id names the id field inside
            // the data object.
            info.id = item.getString("data|id");
            info.weid = item.getString("data|weid");
            info.from_user = item.getString("data|from_user");
            info.card_type = item.getString("data|card_type");
            info.card_no = item.getString("data|card_no");
            info.m_time = item.getString("data|m_time");
            info.act_type = item.getString("data|act_type");
            info.note = item.getString("data|note");
            info.flow_num = item.getString("data|flow_num");
            info.flow_num_commission = item.getString("data|flow_num_commission");
            info.top_id = item.getString("data|top_id");
            info.fee_type = item.getString("data|fee_type");
            info.trade_no = item.getString("data|trade_no");
            info.phone_fee_balance = item.getString("data|phone_fee_balance");
            info.commission_balance = item.getString("data|commission_balance");
            info.discount_pay_id = item.getString("data|discount_pay_id");
            info.paytypeid = item.getString("data|paytypeid");
            info.out_trade_no = item.getString("data|out_trade_no");
            info.ali_partner = item.getString("data|ali_partner");
            info.ali_seller_id = item.getString("data|ali_seller_id");
            info.ali_private_key = item.getString("data|ali_private_key");
            info.ali_notify_url = item.getString("data|ali_notify_url");
            info.title = item.getString("data|title");
            info.desc = item.getString("data|desc");
            info.price = item.getString("data|price");
            info.nonce_str = item.getString("data|nonce_str");
            info.prepay_id = item.getString("data|prepay_id");
            info.result_code = item.getString("data|result_code");
            info.return_code = item.getString("data|return_code");
            info.return_msg = item.getString("data|return_msg");
            info.sign = item.getString("data|sign");
            info.trade_type = item.getString("data|trade_type");
            info.wx_appid = item.getString("data|wx_appid");
            info.wx_appsecret = item.getString("data|wx_appsecret");
            info.wx_key = item.getString("data|wx_key");
            info.wx_mch_id = item.getString("data|wx_mch_id");
            info.wx_confirmpay_url = item.getString("data|wx_confirmpay_url");

            // These values come from the liandongData object nested under data, a second payment
            // block beside the fields read above.
            info.mer_date = item.getString("data|liandongData|mer_date");
            info.mer_id = item.getString("data|liandongData|mer_id");
            info.order_id = item.getString("data|liandongData|order_id");
            info.ret_code = item.getString("data|liandongData|ret_code");
            info.ret_msg = item.getString("data|liandongData|ret_msg");
            info.sign_type = item.getString("data|liandongData|sign_type");
            info.token = item.getString("data|liandongData|token");
            String ldTradeNo = item.getString("data|liandongData|trade_no");
            // The nested trade_no wins only when it is non-null and non-empty. With data|trade_no
            // "T1" and an empty liandongData trade_no, info.trade_no stays "T1". If the nested
            // value is "T2", it becomes "T2".
            if (ldTradeNo != null && ldTradeNo.length() > 0) {
                info.trade_no = ldTradeNo;
            }
            info.trade_state = item.getString("data|liandongData|trade_state");
            info.version = item.getString("data|liandongData|version");
            String ldSign = item.getString("data|liandongData|sign");
            // The same rule applies to sign, which was first filled from data|sign. An empty or
            // missing nested sign keeps that earlier value.
            if (ldSign != null && ldSign.length() > 0) {
                info.sign = ldSign;
            }
            // total is read from data itself, not from liandongData.
            info.total = item.getString("data|total");

            info.merCustId = item.getString("data|merCustId");
            info.prikey = item.getString("data|prikey");
            info.app_sdk_sign = item.getString("data|app_sdk_sign");

        }
    }

    @Override
    protected String getTypeURL() {
        // Supplies the act value that buildParams appends to the base URL.
        return "?act=discount_pay_remain&";
    }
}
