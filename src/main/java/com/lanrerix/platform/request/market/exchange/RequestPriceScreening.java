/*
 * Builds a GET request that searches goods by price range and turns the JSON reply into a
 * PriceScreeningItem whose goodslist holds ActivityAreaModel entries. The caller sets min_price,
 * max_price and page before buildParams runs, because buildParams copies them into query
 * parameters. The getTypeURL action string is joined onto the endpoint in buildParams, and
 * parseData fills the empty object that getResultObj returns.
 */
package com.lanrerix.platform.request.market.exchange;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.exchange.data.PriceScreeningItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：价格筛选
 * 包名：com.lanrerix.platform.request.market.exchange.RequestPriceScreening.java
 */
public class RequestPriceScreening extends BaseRequest<PriceScreeningItem> {
    
    /**
     * Lower bound, sent unchanged as "min_price"; nothing here compares it with max_price or
     * checks that it is numeric.
     */
    public String min_price;

    public String max_price;

    /**
     * No default here, so page stays null until set.
     */
    public String page;

    public RequestPriceScreening(IReturnCallback<PriceScreeningItem> callback) {
        super(callback);
    }

    /**
     * Supplies the blank result object that parseData later fills.
     */
    @Override
    protected PriceScreeningItem getResultObj() {
        return new PriceScreeningItem();
    }

    @Override
    protected void buildParams() {

        // The action selector is part of the URL string, while every other value goes through
        // addParam.
        request.setUrl("http://203.0.113.10/webapi.php" + this.getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("shop_type", "1");
        // The "weid" parameter is read from the config key "wedid".
        request.addParam("weid", PlatformConfig.getString("wedid"));
        request.addParam("min_price", min_price);
        request.addParam("max_price", max_price);
        request.addParam("page", page);

    }

    @Override
    protected void parseData(PriceScreeningItem result, IResponseItem item) {

        // If the reply is not a BaseItem, nothing is parsed and result keeps its default code, msg
        // and goodslist.
        if (item.getResultData() instanceof BaseItem) {
            BaseItem responseData = (BaseItem)item.getResultData();
            result.code = responseData.getInt("code");
            result.msg = responseData.getString("msg");

            List<BaseItem> pslist = responseData.getItems("data");
            // goodslist is created before the null check, so a reply without "data" still yields
            // an empty list rather than null.
            result.goodslist = new ArrayList<ActivityAreaModel>();
            if (pslist != null) {
                for (BaseItem ps : pslist) {
                    ActivityAreaModel psItem = new ActivityAreaModel();
                    psItem.id = ps.getString("id");
                    psItem.credit = ps.getString("credit");
                    psItem.title = ps.getString("title");
                    psItem.thumb = ps.getString("thumb");
                    psItem.description = ps.getString("description");
                    psItem.marketprice = ps.getString("marketprice");
                    psItem.privateprice = ps.getString("privateprice");
                    psItem.viewcount = ps.getString("viewcount");
                    psItem.recount = ps.getString("recount");
                    psItem.shop_type = ps.getString("shop_type");
                    psItem.sales = ps.getString("sales");
                    psItem.use_huafei = ps.getString("use_huafei");
                    result.goodslist.add(psItem);
                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=home_search&";
    }

}
