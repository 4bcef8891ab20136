/*
 * Searches merchants by keyword for the current city and returns one page of them as ShopInfo
 * entries in a ShopListResult. buildParams sends searchkey, page and the city from config,
 * Base64-encoded. getTypeURL selects the "searchWechats" action. parseData reads code, msg and the
 * "data" array, copying each listed field as a string with no conversion.
 */
package com.lanrerix.platform.request.market.exchange;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.exchange.data.ShopInfo;
import com.lanrerix.platform.request.market.exchange.data.ShopListResult;
import com.lanrerix.platform.utils.Base64_change;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：商户列表
 * 包名：com.lanrerix.platform.request.market.exchange.RequestShop.java
 */
public class RequestShop extends BaseRequest<ShopListResult> {

    /**
     * Free text sent as "searchkey"; no trimming or encoding is applied here.
     */
    public String searchkey;

    /**
     * No default, so page is sent as null unless set.
     */
    public String page;

    public RequestShop(IReturnCallback<ShopListResult> callback) {
        super(callback);
    }

    @Override
    protected ShopListResult getResultObj() {
        return new ShopListResult();
    }

    @Override
    protected void buildParams() {

        request.setUrl("http://203.0.113.10/webapi.php" + this.getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("searchkey", searchkey);
        request.addParam("page", page);
        // The city comes from the config key "current_city"; the no-argument getBytes() uses the
        // platform default charset, so the encoded value depends on that charset.
        request.addParam("address", Base64_change.encode(PlatformConfig.getString("current_city").getBytes()));
    }

    @Override
    protected void parseData(ShopListResult result, IResponseItem item) {

        // Any reply that is not a BaseItem leaves result untouched.
        if (item.getResultData() instanceof BaseItem) {
            BaseItem responseData = (BaseItem)item.getResultData();
            result.code = responseData.getInt("code");
            result.msg = responseData.getString("msg");

            List<BaseItem> shop_lsit = responseData.getItems("data");
            // shoplist stays null when "data" is absent, so callers must check for null before
            // iterating.
            if (shop_lsit != null) {
                result.shoplist = new ArrayList<ShopInfo>();
                for (BaseItem ps : shop_lsit) {
                    ShopInfo psItem = new ShopInfo();
                    psItem.weid = ps.getString("weid");
                    psItem.uid = ps.getString("uid");
                    psItem.name = ps.getString("name");
                    psItem.thumb = ps.getString("thumb");
                    psItem.displayorder = ps.getString("displayorder");
                    psItem.status = ps.getString("status");
                    psItem.city = ps.getString("city");
                    psItem.address = ps.getString("address");
                    psItem.star = ps.getString("star");
                    psItem.consumer_price = ps.getString("consumer_price");
                    psItem.is_credit = ps.getString("is_credit");
                    psItem.max_phone_fee = ps.getString("max_phone_fee");
                    psItem.proportion_money = ps.getString("proportion_money");
                    psItem.is_dikou = ps.getString("is_dikou");
                    psItem.is_discount = ps.getString("is_discount");
                    // distance and the goods_* values are copied as raw strings; any numeric use
                    // needs parsing by the reader.
                    psItem.distance = ps.getString("distance");
                    psItem.goods_title = ps.getString("goods_title");
                    psItem.goods_marketprice = ps.getString("goods_marketprice");
                    psItem.goods_productprice = ps.getString("goods_productprice");
                    psItem.goods_credit = ps.getString("goods_credit");
                    psItem.businessArea = ps.getString("businessArea");
                    result.shoplist.add(psItem);
                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        // Selects the "searchWechats" action on the endpoint.
        return "?act=searchWechats&";
    }
}
