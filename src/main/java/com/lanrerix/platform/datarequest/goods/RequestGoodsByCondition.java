/*
 * Searches goods with op=list on the act=goods endpoint, filtered by page, shop type, category and
 * keyword taken from the public fields. parseData copies code and msg, then builds goodsList from
 * an array found directly under data. No category list is read, so catagoryList is never set by
 * this request.
 */
package com.lanrerix.platform.datarequest.goods;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.goods.data.GoodsDetail;
import com.lanrerix.platform.datarequest.goods.data.GoodsResult;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

import java.util.ArrayList;
import java.util.List;

public class RequestGoodsByCondition extends BaseRequest<GoodsResult> {

    public String page;
    public String shop_type;
    public String pcate;
    public String keyword;

    public RequestGoodsByCondition(IReturnCallback<GoodsResult> callback) {
        super(callback);
    }

    @Override
    protected GoodsResult getResultObj() {
        return new GoodsResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        // pcate and keyword are the extra filters over RequestGoods; a null field is handed to
        // addParam unchanged.
        request.addParam("op", "list");
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("page", page);
        request.addParam("shop_type", shop_type);
        request.addParam("pcate", pcate);
        request.addParam("keyword", keyword);
    }

    @Override
    protected void parseData(GoodsResult data, IResponseItem item) {
        if (item.getResultData() instanceof BaseItem) {
            BaseItem obj = (BaseItem) item.getResultData();
            data.code = obj.getInt("code");
            data.msg = obj.getString("msg");

            // Here the array is data itself, not data|goodsList as in RequestGoods, so the two
            // parsers cannot be swapped.
            List<BaseItem> items2 = obj.getItems("data");
            if (items2 != null) {
                data.goodsList = new ArrayList<GoodsDetail>();
                for (BaseItem item1 : items2) {
                    GoodsDetail vo = new GoodsDetail();
                    vo.id = item1.getString("id");
                    vo.title = item1.getString("title");
                    vo.thumb = item1.getString("thumb");
                    vo.marketprice = item1.getString("marketprice");
                    vo.productprice = item1.getString("productprice");
                    vo.sales = item1.getString("sales");
                    vo.status = item1.getString("status");
                    data.goodsList.add(vo);
                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=goods&";
    }
}
