/*
 * Submits a withdrawal in one of four modes chosen by acttype and returns the server's code and
 * msg in a CashinfoResult. wallet, ticket_takecash and cost_takecash go to business.php under
 * act=takecash with member_token, sending account_id, phone_num as take_money and valid_code as
 * code; these three differ only in op. Any other acttype goes to webapi.php under
 * act=wechats_takecash with business_weid, the regular token and op=post, sending the same values
 * as id, count and code.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.CashinfoResult;

public class RequestGoldSubmit extends BaseRequest<CashinfoResult> {
    public String account_id;
    /**
     * Sent as take_money in the business.php branches and as count in the fallback; no branch
     * sends it under a phone key.
     */
    public String phone_num;
    public String valid_code;
    /**
     * Must be non-null before the request is built, since buildParams and getTypeURL both call
     * equals on it; unlike the apitype in RequestGoldBackConfig, this is an instance field.
     */
    public String acttype;

    public RequestGoldSubmit(IReturnCallback<CashinfoResult> callback) {
        super(callback);
    }

    @Override
    protected CashinfoResult getResultObj() {
        return new CashinfoResult();
    }

    @Override
    protected void buildParams() {

        if (acttype.equals("wallet")) {
            request.setUrl("http://203.0.113.10/business.php" + getTypeURL());
            request.setDataType(DataType.JSON);
            request.setBodyType(DataType.JSON);
            request.setMethod(DataType.HttpMethod.GET);
            request.addParam("submodule", "8834woda");
            request.addParam("account_id", account_id);
            request.addParam("take_money", phone_num);
            request.addParam("code", valid_code);
            request.addParam("token", PlatformConfig.getString("member_token"));
            // Example: acttype "wallet" yields act=takecash with op=money_balance, while
            // "ticket_takecash" and "cost_takecash" send op=ticket and op=cost to the same act.
            request.addParam("op", "money_balance");//wallet
        } else if (acttype.equals("ticket_takecash")) {
            request.setUrl("http://203.0.113.10/business.php" + getTypeURL());
            request.setDataType(DataType.JSON);
            request.setBodyType(DataType.JSON);
            request.setMethod(DataType.HttpMethod.GET);
            request.addParam("submodule", "8834woda");
            request.addParam("account_id", account_id);
            request.addParam("take_money", phone_num);
            request.addParam("code", valid_code);
            request.addParam("token", PlatformConfig.getString("member_token"));
            request.addParam("op", "ticket");
        } else if (acttype.equals("cost_takecash")) {
            request.setUrl("http://203.0.113.10/business.php" + getTypeURL());
            request.setDataType(DataType.JSON);
            request.setBodyType(DataType.JSON);
            request.setMethod(DataType.HttpMethod.GET);
            request.addParam("submodule", "8834woda");
            request.addParam("account_id", account_id);
            request.addParam("take_money", phone_num);
            request.addParam("code", valid_code);
            request.addParam("token", PlatformConfig.getString("member_token"));
            request.addParam("op", "cost");
        } else {
            request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
            request.setDataType(DataType.JSON);
            request.setBodyType(DataType.JSON);
            request.setMethod(DataType.HttpMethod.GET);
            request.addParam("submodule", "8834woda");
            request.addParam("weid", PlatformConfig.getString("business_weid"));
            request.addParam("id", account_id);
            request.addParam("count", phone_num);
            request.addParam("code", valid_code);
            request.addParam("token", PlatformConfig.getString("token"));
            request.addParam("op", "post");
        }
    }

    @Override
    protected String getTypeURL() {
        // The three business.php modes share act=takecash, so the op parameter set in buildParams
        // is what separates them.
        if (acttype.equals("wallet")) {
            return "?act=takecash&";
        } else if (acttype.equals("ticket_takecash")) {
            return "?act=takecash&";
        }else if (acttype.equals("cost_takecash")) {
            return "?act=takecash&";
        } else {
            return "?act=wechats_takecash&";
        }
    }

    @Override
    protected void parseData(CashinfoResult def, IResponseItem data) {
        // Only code and msg are kept, and a reply that is not a BaseItem leaves def as created.
        if (data.getResultData() instanceof BaseItem) {
            BaseItem dataResult = (BaseItem) data.getResultData();
            def.code = dataResult.getInt("code");
            def.msg = dataResult.getString("msg");

        }
    }
}
