/*
 * Places a payment order against a chosen bank card through act=wechats_discountpay and unpacks
 * the large order record the server returns. buildParams sends weid, money, paytypeid and card_id
 * with the stored token. parseData copies code and msg, reads each order field from a path under
 * data, then reads the fields nested under data|liandongData. RequestAddBankCard and
 * RequestDetermineOrder return the same BankCardListOrderResult type but fill only code and msg.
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
 * 银行卡列表 下单
 */
public class RequestBankCardListOrder extends BaseRequest<BankCardListOrderResult> {



    /**
     * Order inputs; all four are sent as query parameters of the same names, so they must be set
     * before the request is built.
     */
    public String weid;

    public String paytypeid;
    public String money;
    public String card_id;
    public RequestBankCardListOrder(IReturnCallback<BankCardListOrderResult> callback) {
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
        // Every request in this package sends this submodule value and the token read from
        // PlatformConfig; the act string from getTypeURL selects the operation.
        request.addParam("submodule","8834wodapay");
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("weid",weid);
        request.addParam("money",money);
        request.addParam("paytypeid",paytypeid);
        request.addParam("card_id",card_id);
    }


    @Override
    protected void parseData(BankCardListOrderResult re, IResponseItem res) {
        // Nothing is read unless the response data is a BaseItem; otherwise every field keeps the
        // value the new result object had.
        if (res.getResultData() instanceof BaseItem) {
            BaseItem data = (BaseItem) res.getResultData();
            re.code = data.getInt("code");
            re.msg = data.getString("msg");
           // Every order field is read with getString from a |-separated path that starts at data.
           re.id=data.getString("data|id");
            re.weid=data.getString("data|weid");
            re.from_user=data.getString("data|from_user");
            re.ordersn=data.getString("data|ordersn");
            re.ordersn=data.getString("data|ordersn");
            re.status=data.getString("data|status");
            re.type=data.getString("data|type");
            re.flow_num=data.getString("data|flow_num");
            re.floworderid=data.getString("data|floworderid");
            re.flownote=data.getString("data|flownote");
            re.flowmsg=data.getString("data|flowmsg");
            re.price=data.getString("data|price");
            re.commission_price=data.getString("data|commission_price");
            re.dispatchprice=data.getString("data|dispatchprice");
            re.phone_fee_price=data.getString("data|phone_fee_price");
            re.max_phone_fee=data.getString("data|max_phone_fee");
            re.store_phone_fee=data.getString("data|store_phone_fee");
            re.agent_phone_fee=data.getString("data|agent_phone_fee");
            re.proportion_money=data.getString("data|proportion_money");
            re.sendtype=data.getString("data|sendtype");
            re.paytype=data.getString("data|paytype");
            re.transid=data.getString("data|transid");
            re.goodstype=data.getString("data|goodstype");
            re.remark=data.getString("data|remark");
            re.addressid=data.getString("data|addressid");
            re.expresscom=data.getString("data|expresscom");
            re.expresssn=data.getString("data|expresssn");
            re.express=data.getString("data|express");
            re.goodsprice=data.getString("data|goodsprice");
            re.dispatch=data.getString("data|dispatch");
            re.createtime=data.getString("data|createtime");
            re.shop_type=data.getString("data|shop_type");
            re.belong_to_weid=data.getString("data|belong_to_weid");
            re.exchange_code=data.getString("data|exchange_code");
            re.is_exchange=data.getString("data|is_exchange");
            re.sent_number=data.getString("data|sent_number");
            re.delay=data.getString("data|delay");
            re.username=data.getString("data|username");
            re.mobile=data.getString("data|mobile");
            re.top_id=data.getString("data|top_id");
            re.confirmtime=data.getString("data|confirmtime");
            re.grade_code=data.getString("data|grade_code");
            re.totalCommission=data.getString("data|totalCommission");
            re.points=data.getString("data|points");
            re.seller_remark=data.getString("data|seller_remark");
            re.totalPhone_time=data.getString("data|totalPhone_time");
            re.arrival_store_pay_valid_day=data.getString("data|arrival_store_pay_valid_day");
            re.accountinfo=data.getString("data|accountinfo");
            re.golden_ticket=data.getString("data|golden_ticket");
            re.golden_ticket_rate=data.getString("data|golden_ticket_rate");
            re.golden_ticket_realmoney=data.getString("data|golden_ticket_realmoney");
            re.points_total=data.getString("data|points_total");
            re.points_price=data.getString("data|points_price");
            re.points_counter_fee=data.getString("data|points_counter_fee");
            re.pay_desc=data.getString("data|pay_desc");
            re.p_orderids=data.getString("data|p_orderids");
            re.total=data.getString("data|total");
            re.no_price=data.getString("data|no_price");
            re.realpay_money=data.getString("data|realpay_money");
            re.fanbi_number=data.getString("data|fanbi_number");
            re.backcommission=data.getString("data|backcommission");
            re.price_money_discount=data.getString("data|price_money_discount");
            re.is_checked=data.getString("data|is_checked");
            re.needpay_phone_fee=data.getString("data|needpay_phone_fee");
            // mer_id is read here first and may be replaced further down by the value under
            // data|liandongData.
            re.mer_id=data.getString("data|mer_id");
            re.mer_custid=data.getString("data|mer_custid");
            re.gate_id=data.getString("data|gate_id");
            // liandongData is also read as one string here, separately from its individual fields
            // read below.
            re.liandongData=data.getString("data|liandongData");
            re.pay_data=data.getString("data|pay_data");
            re.trade_no=data.getString("data|trade_no");
            re.api_note=data.getString("data|api_note");
            re.title=data.getString("data|title");
            // Fields from data|liandongData. These reads come after the top-level ones so that the
            // two overrides below can take precedence over data|mer_id and data|trade_no.
            re.mer_date=data.getString("data|liandongData|mer_date");
            String liandongMerId=data.getString("data|liandongData|mer_id");
            // The nested mer_id replaces the top-level one only when it is non-null and non-empty.
            // With data|mer_id "A" and an empty nested value, re.mer_id stays "A"; with a nested
            // "B" it becomes "B".
            if (liandongMerId != null && liandongMerId.length() > 0) re.mer_id=liandongMerId;
            re.order_id=data.getString("data|liandongData|order_id");
            re.ret_code=data.getString("data|liandongData|ret_code");
            re.ret_msg=data.getString("data|liandongData|ret_msg");
            re.sign_type=data.getString("data|liandongData|sign_type");
            // This token is the one inside liandongData, not the session token sent in
            // buildParams.
            re.token=data.getString("data|liandongData|token");
            String liandongTradeNo=data.getString("data|liandongData|trade_no");
            // Same rule as for mer_id: a non-empty nested trade_no overrides the value read from
            // data|trade_no, and otherwise that earlier value stays.
            if (liandongTradeNo != null && liandongTradeNo.length() > 0) re.trade_no=liandongTradeNo;
            re.trade_state=data.getString("data|liandongData|trade_state");
            re.version=data.getString("data|liandongData|version");
            re.sign=data.getString("data|liandongData|sign");



            // These three are read from the data level again, not from liandongData.
            re.is_liandong=data.getString("data|is_liandong");
            re.merCustId=data.getString("data|merCustId");
            re.app_sdk_sign=data.getString("data|app_sdk_sign");

        }
    }

    @Override
    protected String getTypeURL() {
        // buildParams appends this to the fixed webapi URL, so this string selects the server
        // action.
        return "?act=wechats_discountpay&";
    }
}
