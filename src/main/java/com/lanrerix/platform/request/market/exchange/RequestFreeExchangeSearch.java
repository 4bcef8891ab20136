/*
 * Searches goods by keyword for the free-exchange area, one page at a time, and maps each hit into
 * an ActivityAreaModel. buildParams sends keyword and page from the public fields, together with a
 * fixed shop_type of "0" and a weid taken from the wedid config entry. parseData fills a
 * FreeExchangeSearchItem with the code, the message and the list of hits.
 */
package com.lanrerix.platform.request.market.exchange;

import android.util.Log;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.exchange.data.FreeExchangeSearchItem;

import java.util.ArrayList;
import java.util.List;

public class RequestFreeExchangeSearch extends BaseRequest<FreeExchangeSearchItem> {
    /**
     * Both fields are read as they stand in buildParams, so they must be set before the request is
     * built; neither has a default.
     */
    public String keyword;
    public String page;
    public RequestFreeExchangeSearch(IReturnCallback<FreeExchangeSearchItem> callback) {
        super(callback);

    }
    @Override
    protected FreeExchangeSearchItem getResultObj() {
        return new FreeExchangeSearchItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule","8834woda");
        request.addParam("keyword",keyword);
        // shop_type is always sent as "0" for this search, and weid is looked up under the config
        // key wedid.
        request.addParam("shop_type","0");
        request.addParam("weid", PlatformConfig.getString("wedid"));
        request.addParam("page",page);
    }

    @Override
    protected void parseData(FreeExchangeSearchItem result, IResponseItem item) {

        if (item.getResultData() instanceof BaseItem) {
            BaseItem bs = (BaseItem) item.getResultData();
            result.code = bs.getInt("code");
            result.msg = bs.getString("msg");
            // Here data itself is the array of hits, not an object holding a list. Without it,
            // searchgoodslist is left unassigned.
            List<BaseItem> menulist = bs.getItems("data");
            if (menulist != null) {
                result.searchgoodslist = new ArrayList<ActivityAreaModel>();
                for (BaseItem ba : menulist) {
                    ActivityAreaModel sm = new ActivityAreaModel();
                    sm.id = ba.getString("id");
                    sm.weid = ba.getString("weid");
                    sm.credit = ba.getString("credit");
                    sm.title = ba.getString("title");
                    sm.thumb = ba.getString("thumb");
                    sm.marketprice = ba.getString("marketprice");
                    // The model's privateprice is filled from the productprice key.
                    sm.privateprice = ba.getString("productprice");
                    sm.viewcount = ba.getString("viewcount");
                    sm.shop_type=ba.getString("shop_type");
                    sm.sales=ba.getString("sales");
                    sm.max_commission=ba.getString("max_commission");
                    sm.max_phone_fee=ba.getString("max_phone_fee");
                    sm.dikouMoney=ba.getString("dikouMoney");
                    sm.total=ba.getString("total");
                    sm.comment_rank_avg=ba.getString("comment_rank_avg");
                    sm.use_huafei=ba.getString("use_huafei");

                    result.searchgoodslist.add(sm);
                    // Each title is written to the Android log under the tag "tag" as it is added.
                    Log.i("tag","===="+"》"+sm.title);
                }
            }
        }
    }


    @Override
    protected String getTypeURL() {
        return "?act=search&";
    }
}
