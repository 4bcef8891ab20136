/*
 * Loads one goods item by id with op=detail on the act=goods endpoint, and fills a GoodsResult
 * with the categories, the item and its picture list. The caller sets id before the request builds
 * its parameters. parseData reads three parts of data, each independently: the category array, the
 * goods array with the full field set the edit request sends, and a list of picture strings.
 */
package com.lanrerix.platform.datarequest.goods;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.goods.data.GoodsCatagory;
import com.lanrerix.platform.datarequest.goods.data.GoodsDetail;
import com.lanrerix.platform.datarequest.goods.data.GoodsResult;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

import java.util.ArrayList;
import java.util.List;

public class RequestGoodsDetail extends BaseRequest<GoodsResult> {

    public String id;
    public RequestGoodsDetail(IReturnCallback<GoodsResult> callback) {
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
        request.addParam("op", "detail");
        request.addParam("token", PlatformConfig.getString("token"));
        // shop_type is always sent as "0" here, whatever value the list requests were called with.
        request.addParam("shop_type","0");
        request.addParam("id",id);
    }

    @Override
    protected void parseData(GoodsResult data, IResponseItem item) {
        if (item.getResultData() instanceof BaseItem) {
            BaseItem obj = (BaseItem) item.getResultData();
            data.code = obj.getInt("code");
            data.msg = obj.getString("msg");
            List<BaseItem> items = obj.getItems("data|category");
            if (items != null) {
                data.catagoryList = new ArrayList<GoodsCatagory>();
                for (BaseItem item1 : items) {
                    GoodsCatagory vo = new GoodsCatagory();
                    vo.id = item1.getString("id");
                    vo.weid = item1.getString("weid");
                    vo.name = item1.getString("name");
                    vo.thumb = item1.getString("thumb");
                    data.catagoryList.add(vo);
                }
            }
            // The single item still arrives as an array under data|goods, so the caller finds it
            // in goodsList, normally at index 0.
            List<BaseItem> items2 = obj.getItems("data|goods");
            if (items2 != null) {
                data.goodsList = new ArrayList<GoodsDetail>();
                for (BaseItem item1 : items2) {
                    GoodsDetail vo = new GoodsDetail();
                    vo.id = item1.getString("id");
                    vo.title = item1.getString("title");
                    // Unlike the list parsers, this one also reads pcate, unit, commission, total,
                    // dispatchprice, max_phone_fee and type, matching what RequestEditOrAddGoods
                    // sends back.
                    vo.pcate = item1.getString("pcate");
                    vo.thumb = item1.getString("thumb");
                    vo.unit = item1.getString("unit");
                    vo.marketprice = item1.getString("marketprice");
                    vo.productprice = item1.getString("productprice");
                    vo.commission = item1.getString("commission");
                    vo.sales = item1.getString("sales");
                    vo.total = item1.getString("total");
                    vo.dispatchprice = item1.getString("dispatchprice");
                    vo.max_phone_fee = item1.getString("max_phone_fee");
                    vo.type = item1.getString("type");
                    vo.status = item1.getString("status");
                    data.goodsList.add(vo);
                }
            }
            // picstr is created before the lookup, so whenever the response is a BaseItem it ends
            // up as a list, empty when the picture key is absent.
            data.picstr = new ArrayList<String>();
            // The raw value is cast to a list of strings; a value of any other type would throw
            // here, and non-string entries would fail in the loop below.
            List<String> picitems = (List<String>) obj.get("data|thumb_url_app_diaplsy");
            if (picitems!=null) {
                for (String s : picitems) {
                    data.picstr.add(s);
                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=goods&";
    }
}
