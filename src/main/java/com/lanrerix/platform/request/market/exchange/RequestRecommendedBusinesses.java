/*
 * Requests one page of recommended goods for a given belongid and maps the reply's nested list
 * into RecommendedBusinesses entries inside a RecommendedBusinessesItem. buildParams sends
 * belongid, page and the configured weid, and getTypeURL supplies the "business" action. parseData
 * reads top-level code and msg, then reaches under "data" for the name and the list.
 */
package com.lanrerix.platform.request.market.exchange;

import android.util.Log;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.exchange.data.RecommendedBusinesses;
import com.lanrerix.platform.request.market.exchange.data.RecommendedBusinessesItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：推荐商户
 * 包名：com.lanrerix.platform.request.market.exchange.RequestRecommendedBusinesses.java
 */
public class RequestRecommendedBusinesses extends BaseRequest<RecommendedBusinessesItem> {

    public String belongid;

    /**
     * Defaults to "1", so a caller who never sets page gets the first page.
     */
    public String page="1";

    public RequestRecommendedBusinesses(IReturnCallback<RecommendedBusinessesItem> callback) {
        super(callback);
    }

    @Override
    protected RecommendedBusinessesItem getResultObj() {
        return new RecommendedBusinessesItem();
    }

    @Override
    protected void buildParams() {

        request.setUrl("http://203.0.113.10/webapi.php" + this.getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("op", "exchange_display");
        request.addParam("weid", PlatformConfig.getString("wedid"));
         // belongid has no default and is sent as whatever the caller set, null included.
         request.addParam("belongid", belongid);
        request.addParam("page", page);
    }

    @Override
    protected void parseData(RecommendedBusinessesItem result, IResponseItem item) {

        if (item.getResultData() instanceof BaseItem) {
            BaseItem responseData = (BaseItem)item.getResultData();
            result.code = responseData.getInt("code");
            result.msg = responseData.getString("msg");
            // The "|" form walks nested keys, here wechatsName inside the data object.
            result.wechatsName = responseData.getString("data|wechatsName");
            List<BaseItem> rb = responseData.getItems("data|list");
            // rblsit is only created when the list is present, so callers must handle null when
            // "data|list" is missing.
            if (rb != null) {
                result.rblsit = new ArrayList<RecommendedBusinesses>();
                for (BaseItem ps : rb) {
                    RecommendedBusinesses psItem = new RecommendedBusinesses();
                    psItem.id = ps.getString("id");
                    psItem.credit = ps.getString("credit");
                    psItem.title = ps.getString("title");
                    psItem.thumb = ps.getString("thumb");
                    psItem.description = ps.getString("description");
                    psItem.marketprice = ps.getString("marketprice");
                    psItem.productprice = ps.getString("productprice");
                    psItem.viewcount = ps.getString("viewcount");
                    psItem.recount = ps.getString("recount");
                    psItem.shop_type = ps.getString("shop_type");
                    psItem.isdiscount = ps.getString("isdiscount");
                    psItem.sales = ps.getString("sales");
                    result.rblsit.add(psItem);
                    // Writes each parsed title to the Android log at info level under the tag
                    // "tag".
                    Log.i("tag", "====》"+psItem.title);
                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        // Selects the "business" action on the endpoint.
        return "?act=business&";
    }

}
