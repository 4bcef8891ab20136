/*
 * Loads withdrawal settings and the user's payout accounts for one of four modes picked by the
 * static apitype. buildParams and getTypeURL both branch on apitype. wallet, ticket_takecash and
 * cost_takecash go to business.php with member_token and a fixed op, while any other value goes to
 * webapi.php with the stored business_weid and the regular token. parseData fills one
 * GoldBackConfig from whichever fee, balance and account fields the reply carries, whatever mode
 * was used.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.AccountDetail;
import com.lanrerix.platform.request.distribution.data.GoldBackConfig;

import java.util.ArrayList;
import java.util.List;

public class RequestGoldBackConfig extends BaseRequest<GoldBackConfig> {
    /**
     * Static, so a value set for one request is seen by every instance until it changes. It must
     * be non-null before the request is built because both builder methods call equals on it.
     * Example: "cost_takecash" gives act=takecash with op=cost_account_display.
     */
    public static String apitype;

    public RequestGoldBackConfig(IReturnCallback<GoldBackConfig> callback) {
        super(callback);
    }

    @Override
    protected GoldBackConfig getResultObj() {
        return new GoldBackConfig();
    }

    @Override
    protected void buildParams() {
        // The three business.php branches differ only in the op sent: display,
        // ticket_account_display or cost_account_display.
        if (apitype.equals("wallet")) {
            request.setUrl("http://203.0.113.10/business.php" + getTypeURL());
            request.setDataType(DataType.JSON);
            request.setBodyType(DataType.JSON);
            request.setMethod(DataType.HttpMethod.GET);
            request.addParam("submodule", "8834woda");
            request.addParam("op", "display");
            request.addParam("token", PlatformConfig.getString("member_token"));
        } else if (apitype.equals("ticket_takecash")) {
            request.setUrl("http://203.0.113.10/business.php" + getTypeURL());
            request.setDataType(DataType.JSON);
            request.setBodyType(DataType.JSON);
            request.setMethod(DataType.HttpMethod.GET);
            request.addParam("submodule", "8834woda");
            request.addParam("op", "ticket_account_display");
            request.addParam("token", PlatformConfig.getString("member_token"));
        } else if (apitype.equals("cost_takecash")) {
            request.setUrl("http://203.0.113.10/business.php" + getTypeURL());
            request.setDataType(DataType.JSON);
            request.setBodyType(DataType.JSON);
            request.setMethod(DataType.HttpMethod.GET);
            request.addParam("submodule", "8834woda");
            request.addParam("op", "cost_account_display");
            request.addParam("token", PlatformConfig.getString("member_token"));
        } else {
            request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
            request.setDataType(DataType.JSON);
            request.setBodyType(DataType.JSON);
            request.setMethod(DataType.HttpMethod.GET);
            request.addParam("submodule", "8834woda");
            request.addParam("weid", PlatformConfig.getString("business_weid"));
            request.addParam("token", PlatformConfig.getString("token"));
        }
    }

    @Override
    protected String getTypeURL() {
        // ticket_takecash and cost_takecash share act=takecash, so the op parameter set in
        // buildParams is what tells them apart; wallet maps to act=wechats_account and everything
        // else to act=wechats_takecash.
        if (apitype.equals("wallet")) {
            return "?act=wechats_account&";
        }else if (apitype.equals("ticket_takecash")) {
            return "?act=takecash&";
        }else if (apitype.equals("cost_takecash")) {
            return "?act=takecash&";
        }
        else {
            return "?act=wechats_takecash&";
        }

    }

    @Override
    protected void parseData(GoldBackConfig def, IResponseItem data) {
        if (data.getResultData() instanceof BaseItem) {
            BaseItem dataResult = (BaseItem) data.getResultData();
            def.code = dataResult.getInt("code");
            def.msg = dataResult.getString("msg");

            // Each field is read for every mode; nothing here checks which of them a particular
            // reply actually carries.
            def.phone_fee_scale = dataResult.getString("data|params|phone_fee_scale");
            def.phone_fee_percentFee = dataResult.getString("data|params|phone_fee_percentFee");
            def.phone_fee_min = dataResult.getString("data|params|phone_fee_min");
            def.phone_fee = dataResult.getString("data|params|phone_fee");
            def.max_takecash_phonefee = dataResult.getString("data|params|max_takecash_phonefee");
            def.takecash_fee = dataResult.getString("data|params|takecash_fee");
            def.money_balance_min = dataResult.getString("data|params|money_balance_min");
            def.money_balance_scale = dataResult.getString("data|money_balance_scale");
            def.tiMoney_msg = dataResult.getString("data|tiMoney_msg");
            def.tiPhonefee_msg = dataResult.getString("data|tiPhonefee_msg");
            def.money = dataResult.getString("data|money");
            def.money_balance = dataResult.getString("data|money_balance");
            // ticket_fee and cost_fee are filled from the keys ticket_tackcash_fee and
            // cost_tackcash_fee, spelled exactly as the reply must use them.
            def.ticket_fee = dataResult.getString("data|ticket_tackcash_fee");
            def.cost_fee = dataResult.getString("data|cost_tackcash_fee");


            List<BaseItem> accountList = dataResult.getItems("data|account");
            if (accountList != null) {
                def.accountdetailList = new ArrayList<AccountDetail>();
                for (BaseItem bt : accountList) {
                    AccountDetail accountdetail = new AccountDetail();
                    accountdetail.id = bt.getString("id");
                    accountdetail.account_no = bt.getString("account_no");
                    accountdetail.account_name = bt.getString("account_name");
                    accountdetail.account_type = bt.getString("account_type");
                    accountdetail.realname = bt.getString("realname");
                    // Here content is taken from the note key rather than content, and content_msg
                    // is filled only in this loop.
                    accountdetail.content = bt.getString("note");
                    accountdetail.content_msg = bt.getString("content_msg");
                    accountdetail.account_type_name = bt.getString("account_type_name");
                    def.accountdetailList.add(accountdetail);
                }
            }

            // When data|accountList is present, accountdetailList is reassigned, so it replaces
            // any list built from data|account above; if both are absent the field keeps its
            // initial value.
            List<BaseItem> accountList2 = dataResult.getItems("data|accountList");
            if (accountList2 != null) {
                def.accountdetailList = new ArrayList<AccountDetail>();
                for (BaseItem bt : accountList2) {
                    AccountDetail accountdetail = new AccountDetail();
                    accountdetail.id = bt.getString("id");
                    accountdetail.account_no = bt.getString("account_no");
                    accountdetail.account_name = bt.getString("account_name");
                    accountdetail.account_type = bt.getString("account_type");
                    accountdetail.realname = bt.getString("realname");
                    // Entries from accountList get no content_msg, so it keeps the AccountDetail
                    // default.
                    accountdetail.content = bt.getString("note");
                    accountdetail.account_type_name = bt.getString("account_type_name");
                    def.accountdetailList.add(accountdetail);
                }
            }


        }
    }
}
