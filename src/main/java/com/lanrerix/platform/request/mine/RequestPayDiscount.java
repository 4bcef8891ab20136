/*
 * Loads the payment settings for one weid in a single GET: discount, name, several rates, fee and
 * balance figures, and a list of bank cards, all kept as strings on a WodaChargeResult.
 * buildParams sends the caller-set weid with the configured token. parseData copies code and msg,
 * then reads each scalar under a key prefixed with data|. Last, it maps the data|bank_list array
 * into BankCardModel objects.
 */
package com.lanrerix.platform.request.mine;

import com.lanrerix.client.model.BankCardModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.mine.data.WodaChargeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:我要找回-支付，获取折扣和银行卡信息，余额、话费
 */
public class RequestPayDiscount extends BaseRequest<WodaChargeResult> {
    /**
     * Must be set before the request is built; unlike CheckCashPayOrder, the weid sent here comes
     * from this field and not from PlatformConfig.
     */
    public String weid;

    public RequestPayDiscount(IReturnCallback<WodaChargeResult> callback) {
        super(callback);
    }

    @Override
    protected WodaChargeResult getResultObj() {
        return new WodaChargeResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        // The token comes from the token config key, while the two proportion requests in this
        // package use member_token.
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("weid", weid);
    }

    @Override
    protected void parseData(WodaChargeResult wodaChargeResult, IResponseItem iResponseItem) {
        BaseItem item;
        if (iResponseItem.getResultData() instanceof BaseItem) {
            item = (BaseItem) iResponseItem.getResultData();
            wodaChargeResult.code = item.getInt("code");
            wodaChargeResult.msg = item.getString("msg");
            // Each value is stored as the string the server returned, with no parsing, so any
            // numeric conversion is left to callers.
            wodaChargeResult.discount = item.getString("data|discount");
            wodaChargeResult.name = item.getString("data|name");
            wodaChargeResult.backcoin_rate = item.getString("data|backcoin_rate");
            wodaChargeResult.phone_fee_scale = item.getString("data|phone_fee_scale");
            wodaChargeResult.phone_fee = item.getString("data|phone_fee");
            wodaChargeResult.phone_fee_money = item.getString("data|phone_fee_money");
            wodaChargeResult.huafei_rate = item.getString("data|huafei_rate");
            wodaChargeResult.remain_money = item.getString("data|remain_money");
            wodaChargeResult.remain_pay_coin = item.getString("data|remain_pay_coin");
            wodaChargeResult.remain_pay_huafei = item.getString("data|remain_pay_huafei");

            List<BaseItem> rankItems = item.getItems("data|bank_list");
            // When getItems returns null, banklist stays null, since WodaChargeResult gives it no
            // initial value; an empty array gives an empty list.
            if (rankItems != null) {
                wodaChargeResult.banklist = new ArrayList<BankCardModel>();
                for (BaseItem rankItem : rankItems) {
                    // Each card is copied under the server's own key names: id, type, name, thumb,
                    // card_id and last_number.
                    BankCardModel info = new BankCardModel();
                    info.id = rankItem.getString("id");
                    info.type = rankItem.getString("type");
                    info.name = rankItem.getString("name");
                    info.thumb = rankItem.getString("thumb");
                    info.card_id = rankItem.getString("card_id");
                    info.last_number = rankItem.getString("last_number");
                    wodaChargeResult.banklist.add(info);
                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=wechats_params&";
    }
}
