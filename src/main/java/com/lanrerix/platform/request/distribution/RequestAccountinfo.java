/*
 * Fetches account information for the action named by apiact and maps the reply into an
 * AccountAllResult. The caller sets apiact, and optionally weid, before the request is built,
 * because buildParams reads them, apiact through getTypeURL. Every request carries the token from
 * PlatformConfig. parseData copies code, msg and the phone_fee_scale config value, then converts
 * each entry under data|account into an AccountDetail.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.AccountAllResult;
import com.lanrerix.platform.request.distribution.data.AccountDetail;
import com.lanrerix.platform.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RequestAccountinfo extends BaseRequest<AccountAllResult> {
    /**
     * Becomes the act value in the query by plain string concatenation, so a null here produces
     * act=null in the URL.
     */
    public String apiact;
    public String weid;

    public RequestAccountinfo(IReturnCallback<AccountAllResult> callback) {
        super(callback);
    }

    @Override
    protected AccountAllResult getResultObj() {
        return new AccountAllResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("token", PlatformConfig.getString("token"));
        // This field only decides whether the weid parameter is sent; the value sent is the stored
        // business_weid setting, not the field itself.
        if (!StringUtil.isEmpty(weid))
            request.addParam("weid", PlatformConfig.getString("business_weid"));
    }

    @Override
    protected String getTypeURL() {
        return "?act=" + apiact + "&";
    }

    @Override
    protected void parseData(AccountAllResult def, IResponseItem data) {
        if (data.getResultData() instanceof BaseItem) {
            BaseItem dataResult = (BaseItem) data.getResultData();
            def.code = dataResult.getInt("code");
            def.msg = dataResult.getString("msg");
            def.phone_fee_scale = dataResult.getString("data|config|phone_fee_scale");
            List<BaseItem> accountList = dataResult.getItems("data|account");
            // accountdetailList is assigned only when data|account is present, so otherwise it
            // stays at its initial value; an empty but non-null list from getItems yields an empty
            // list.
            if (accountList != null) {
                def.accountdetailList = new ArrayList<AccountDetail>();
                for (BaseItem bt : accountList) {
                    AccountDetail accountdetail = new AccountDetail();
                    accountdetail.id = bt.getString("id");
                    accountdetail.account_no = bt.getString("account_no");
                    accountdetail.account_name = bt.getString("account_name");
                    accountdetail.account_type = bt.getString("account_type");
                    accountdetail.realname = bt.getString("realname");
                    accountdetail.content = bt.getString("content");
                    accountdetail.account_type_name = bt.getString("account_type_name");
                    def.accountdetailList.add(accountdetail);
                }
            }


        }
    }
}
