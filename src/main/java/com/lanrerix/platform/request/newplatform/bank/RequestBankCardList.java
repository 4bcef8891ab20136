/*
 * Fetches the bank cards of one type with act=bank_list and turns each returned entry into a
 * BankCardModel. buildParams sends banktype as the type parameter along with the stored token, and
 * parseData copies code, msg and the card entries into a BankCardListResult.
 */
package com.lanrerix.platform.request.newplatform.bank;

import com.lanrerix.client.model.BankCardModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.bank.data.BankCardListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡列表
 */
public class RequestBankCardList extends BaseRequest<BankCardListResult> {




    /**
     * Sent as the "type" query parameter, so it must be set before the request is built.
     */
    public String banktype;
    public RequestBankCardList(IReturnCallback<BankCardListResult> callback) {
        super(callback);
    }

    @Override
    protected BankCardListResult getResultObj() {
        return new BankCardListResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule","8834wodapay");
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("type",banktype);
        // Unlike the other requests in this package, weid here is a fixed value rather than a
        // field the caller sets.
        request.addParam("weid","19");
    }


    @Override
    protected void parseData(BankCardListResult re, IResponseItem res) {
        if (res.getResultData() instanceof BaseItem) {
            BaseItem data = (BaseItem) res.getResultData();
            re.code = data.getInt("code");
            re.msg = data.getString("msg");
           List< BaseItem> items=  data.getItems("data");
            // With no "data" items, banklist is left as the new result object had it; an empty
            // item list still yields a new empty ArrayList.
            if (items!=null){
                re.banklist=new ArrayList<>();
                // Cards keep the server's order; each model copies six string fields, id, type,
                // status, thumb, name and code, straight from its entry.
                for (BaseItem baseItem:items){
                    BankCardModel model=new BankCardModel();
                    model.id=baseItem.getString("id");
                    model.type=baseItem.getString("type");
                    model.status=baseItem.getString("status");
                    model.thumb=baseItem.getString("thumb");
                    model.name=baseItem.getString("name");
                    model.code=baseItem.getString("code");
                    re.banklist.add(model);
                }
            }

        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=bank_list&";
    }
}
