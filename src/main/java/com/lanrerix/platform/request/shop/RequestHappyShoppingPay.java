/*
 * Starts a discounted payment. The caller fills in the public order fields, then buildParams sends
 * them with the stored token as a JSON GET, and parseData copies a large payment reply into a
 * HappyShoppingPayItem. The reply is read in three groups: fields under "data|", fields under
 * "data|liandongData|", and a few trailing fields under "data|" again. The sign field is written
 * twice, and the second write wins only when it holds text, so the order of those steps matters.
 */
package com.lanrerix.platform.request.shop;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.shop.data.HappyShoppingPayItem;

public class RequestHappyShoppingPay extends BaseRequest<HappyShoppingPayItem>
{
    /**
     * Caller-set inputs that buildParams reads when it runs, so they must be assigned before the
     * request is built; nothing here checks or converts them.
     */
    public String weid;
    public String money;
    public String amount;
    /**
     * Sent under the parameter name no_price, not under the field's own name.
     */
    public String no_discount_amount;
    public String paytypeid;
    public String remark;

    public RequestHappyShoppingPay(IReturnCallback<HappyShoppingPayItem> returnCallback)
    {
        super(returnCallback);
    }

    @Override
    protected HappyShoppingPayItem getResultObj()
    {
        return new HappyShoppingPayItem();
    }

    @Override
    protected void buildParams()
    {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834wodapay");
        request.addParam("weid", weid);
        request.addParam("money", money);
        request.addParam("amount", amount);
        request.addParam("no_price", no_discount_amount);
        request.addParam("paytypeid", paytypeid);
        // The token is read from PlatformConfig at build time, so the value stored there at that
        // moment is the one sent; this object holds no token of its own.
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("remark", remark);
    }

    @Override
    protected void parseData(HappyShoppingPayItem result, IResponseItem item)
    {
        // If the result data is not a BaseItem, every field keeps the value it got from
        // getResultObj.
        if (item.getResultData()instanceof BaseItem)
        {
            BaseItem base = (BaseItem) item.getResultData();
            // Each key is passed to BaseItem exactly as written, so a reply key that changes needs
            // the matching string here changed too.
            result.code = base.getInt("code");
            result.msg = base.getString("msg");
            result.total = base.getString("data|total");
            result.ids = base.getString("data|ids");
            result.ordersn = base.getString("data|ordersn");
            result.from_user = base.getString("data|from_user");
            result.paytype = base.getString("data|paytype");
            result.weid = base.getString("data|weid");
            result.top_id = base.getString("data|top_id");
            result.title = base.getString("data|title");
            result.notify_url = base.getString("data|notify_url");
            result.partner = base.getString("data|partner");
            result.seller_id = base.getString("data|seller_id");
            result.private_key = base.getString("data|private_key");
            result.body = base.getString("data|body");
            result.id = base.getString("data|id");
            result.status = base.getString("data|status");
            result.type = base.getString("data|type");
            result.flow_num = base.getString("data|flow_num");
            result.floworderid = base.getString("data|floworderid");
            result.flownote = base.getString("data|flownote");
            result.flowmsg = base.getString("data|flowmsg");
            result.price = base.getString("data|price");
            result.commission_price = base.getString("data|commission_price");
            result.dispatchprice = base.getString("data|dispatchprice");
            result.phone_fee_price = base.getString("data|phone_fee_price");
            result.max_phone_fee = base.getString("data|max_phone_fee");
            result.store_phone_fee = base.getString("data|store_phone_fee");
            result.agent_phone_fee = base.getString("data|agent_phone_fee");
            result.proportion_money = base.getString("data|proportion_money");
            result.sendtype = base.getString("data|sendtype");
            result.transid = base.getString("data|transid");
            result.goodstype = base.getString("data|goodstype");
            result.remark = base.getString("data|remark");
            result.addressid = base.getString("data|addressid");
            result.expresscom = base.getString("data|expresscom");
            result.expresssn = base.getString("data|expresssn");
            result.express = base.getString("data|express");
            result.goodsprice = base.getString("data|goodsprice");
            result.dispatch = base.getString("data|dispatch");
            result.createtime = base.getString("data|createtime");
            result.shop_type = base.getString("data|shop_type");
            result.belong_to_weid = base.getString("data|belong_to_weid");
            result.exchange_code = base.getString("data|exchange_code");
            result.is_exchange = base.getString("data|is_exchange");
            result.sent_number = base.getString("data|sent_number");
            result.delay = base.getString("data|delay");
            result.username = base.getString("data|username");
            result.mobile = base.getString("data|mobile");
            result.confirmtime = base.getString("data|confirmtime");
            result.grade_code = base.getString("data|grade_code");
            result.totalCommission = base.getString("data|totalCommission");
            result.points = base.getString("data|points");
            result.seller_remark = base.getString("data|seller_remark");
            result.totalPhone_time = base.getString("data|totalPhone_time");
            result.arrival_store_pay_valid_day = base.getString("data|arrival_store_pay_valid_day");
            result.appid = base.getString("data|appid");
            result.mch_id = base.getString("data|mch_id");
            result.nonce_str = base.getString("data|nonce_str");
            result.prepay_id = base.getString("data|prepay_id");
            result.result_code = base.getString("data|result_code");
            result.return_code = base.getString("data|return_code");
            result.return_msg = base.getString("data|return_msg");
            // This first value of sign can be replaced further down by the liandongData sign.
            result.sign = base.getString("data|sign");
            result.trade_type = base.getString("data|trade_type");
            result.appsecret = base.getString("data|appsecret");
            result.key = base.getString("data|key");
            result.confirmpay_url = base.getString("data|confirmpay_url");
            
            // The fields from here to the sign check all share the "data|liandongData|" prefix;
            // result.token here holds the value from the reply, not the token sent in buildParams.
            result.mer_date = base.getString("data|liandongData|mer_date");
            result.mer_id = base.getString("data|liandongData|mer_id");
            result.order_id = base.getString("data|liandongData|order_id");
            result.ret_code = base.getString("data|liandongData|ret_code");
            result.ret_msg = base.getString("data|liandongData|ret_msg");
            result.sign_type = base.getString("data|liandongData|sign_type");
            result.token = base.getString("data|liandongData|token");
            result.trade_no = base.getString("data|liandongData|trade_no");
            result.trade_state = base.getString("data|liandongData|trade_state");
            result.version = base.getString("data|liandongData|version");
            // Replaces the earlier sign only when this value is non-null and non-empty. With
            // data|sign "A" and an empty liandongData sign, sign stays "A"; with a liandongData
            // sign of "B", it becomes "B". If this check ran before the first sign assignment,
            // that assignment would overwrite it.
            String liandongSign = base.getString("data|liandongData|sign");
            if (liandongSign != null && liandongSign.length() > 0) {
                result.sign = liandongSign;
            }
            // These last three keys sit directly under "data|" again, outside the liandongData
            // group.
            result.merCustId = base.getString("data|merCustId");
            result.prikey = base.getString("data|prikey");
            
            result.app_sdk_sign = base.getString("data|app_sdk_sign");
        }
    }

    @Override
    protected String getTypeURL()
    {
        // buildParams adds this suffix straight after the endpoint path to choose the act that the
        // request runs.
        return "?act=wechats_discountpay&";
    }

}
