/*
 * Fetches one page of record logs, choosing the endpoint, token and filter by apitype, and maps
 * each row of the reply's data array into a Recordinfo. Callers set page, act and apitype before
 * the request is built. act feeds getTypeURL, and apitype selects one of five parameter sets in
 * buildParams. parseData then copies code, msg and every row's string fields into recordinfoList.
 */
package com.lanrerix.platform.request.distribution;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.distribution.data.Recordinfo;
import com.lanrerix.platform.request.distribution.data.RecordinfoResult;

import java.util.ArrayList;
import java.util.List;

public class RequestRecord extends BaseRequest<RecordinfoResult> {
	/**
	 * Page number sent as the page parameter in every branch, passed through as text.
	 */
	public String page;
    /**
     * Placed after act= in the query string. A null act becomes the literal text null through
     * string concatenation.
     */
    public String act;
	/**
	 * Selects the request variant: 1, 2, 3, 4 or anything else for the default. It must be
	 * non-null because buildParams calls equals on it.
	 */
	public String apitype;
	public RequestRecord(IReturnCallback<RecordinfoResult> cb) {
        super(cb);

    }

    @Override
    protected RecordinfoResult getResultObj() {
        return new RecordinfoResult();
    }

    @Override
    protected void buildParams() {
		// Variant 1 uses the webapi script with op=log and the business weid, authenticated by the
		// token setting.
		if (apitype.equals("1")){
			request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
			request.setDataType(DataType.JSON);
			request.setBodyType(DataType.JSON);
			request.setMethod(DataType.HttpMethod.GET);
			request.addParam("submodule", "8834woda");
			request.addParam("page",page);
			request.addParam("op","log");
			request.addParam("weid", PlatformConfig.getString("business_weid"));
			request.addParam("token", PlatformConfig.getString("token"));
		}else if (apitype.equals("2")){//金榜
			request.setUrl("http://203.0.113.10/business.php" + getTypeURL());
			request.setDataType(DataType.JSON);
			request.setBodyType(DataType.JSON);
			request.setMethod(DataType.HttpMethod.GET);
			request.addParam("submodule", "8834woda");
			request.addParam("page",page);
			request.addParam("op","takecash_log");
			request.addParam("token", PlatformConfig.getString("member_token"));
		}else if (apitype.equals("3")){//邀请好友
			request.setUrl("http://203.0.113.10/business.php" + getTypeURL());
			request.setDataType(DataType.JSON);
			request.setBodyType(DataType.JSON);
			request.setMethod(DataType.HttpMethod.GET);
			request.addParam("submodule", "8834woda");
			request.addParam("page",page);
			request.addParam("op","takecash_log");
			request.addParam("type", "5");
			request.addParam("token", PlatformConfig.getString("member_token"));
		}else if (apitype.equals("4")){//本金
			request.setUrl("http://203.0.113.10/business.php" + getTypeURL());
			request.setDataType(DataType.JSON);
			request.setBodyType(DataType.JSON);
			request.setMethod(DataType.HttpMethod.GET);
			request.addParam("submodule", "8834woda");
			request.addParam("page",page);
			request.addParam("op","takecash_log");
			request.addParam("type", "6");
			request.addParam("token", PlatformConfig.getString("member_token"));
		}else {
			request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
			request.setDataType(DataType.JSON);
			request.setBodyType(DataType.JSON);
			request.setMethod(DataType.HttpMethod.GET);
			request.addParam("submodule", "8834woda");
			request.addParam("page",page);
			request.addParam("weid", PlatformConfig.getString("business_weid"));
			request.addParam("token", PlatformConfig.getString("token"));
		}
    }


    @Override
    protected void parseData(RecordinfoResult dataResult, IResponseItem result) {
        // A reply that is null or not a BaseItem returns early, and this call does not set
        // recordinfoList.
        if (result.getResultData() == null
                || !(result.getResultData() instanceof BaseItem)) {
            return;
        }

        BaseItem baseItem = (BaseItem) result.getResultData();
        dataResult.code = baseItem.getInt("code");
        dataResult.msg = baseItem.getString("msg");

        List<BaseItem> items = baseItem.getItems("data");
        if (items != null) {
            // A fresh list replaces any earlier one only when data exists. Every row is read as
            // strings, so numeric-looking fields such as money stay unparsed.
            dataResult.recordinfoList = new ArrayList<Recordinfo>();
            for (BaseItem item : items) {
                Recordinfo recordinfo = new Recordinfo();
				recordinfo.ordertime = item.getString("ordertime");
				recordinfo.coin = item.getString("phone_num");
				recordinfo.money = item.getString("money");
				recordinfo.status = item.getString("status");
				recordinfo.id = item.getString("id");
				recordinfo.weid = item.getString("weid");
				recordinfo.createtime = item.getString("createtime");
				recordinfo.top_id = item.getString("top_id");
				recordinfo.note = item.getString("note");
				recordinfo.starttime = item.getString("starttime");
				recordinfo.endtime = item.getString("endtime");
				recordinfo.paytype = item.getString("paytype");
				recordinfo.type = item.getString("type");
				recordinfo.account_id = item.getString("account_id");
				recordinfo.account_desc = item.getString("account_desc");
				recordinfo.take_moneyReal = item.getString("take_moneyReal");
				recordinfo.source_table = item.getString("source_table");
				// statusStr and status_str are kept as two separate fields, each filled from its
				// own key.
				recordinfo.statusStr = item.getString("statusStr");
				recordinfo.status_str = item.getString("status_str");
				recordinfo.real_take_money = item.getString("real_take_money");
                dataResult.recordinfoList.add(recordinfo);
            }
        }

    }

    @Override
    protected String getTypeURL() {
         return "?act="+act+"&";
    }

}
