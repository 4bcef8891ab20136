/*
 * Sends the caller's goods fields to the act=goods endpoint as GET parameters with op=post, and
 * reads back a code, message and info string. It plugs into BaseRequest through three hooks:
 * getResultObj supplies an empty GoodsResult, buildParams copies the public fields into the
 * request, and parseData fills that result from the response. Callers must set the public fields
 * before buildParams runs, since it reads them as they stand, nulls included.
 */
package com.lanrerix.platform.datarequest.goods;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.datarequest.goods.data.GoodsResult;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;

public class RequestEditOrAddGoods extends BaseRequest<GoodsResult> {

    public String id;
    public String title;
    public String pcate;
    public String unit;
    public String marketprice;
    public String productprice;
    public String commission;
    public String credit;
    public String sales;
    public String total;
    public String dispatchprice;
    public String max_phone_fee;
    public String status;
    public String type;

    public RequestEditOrAddGoods(IReturnCallback<GoodsResult> callback) { super(callback);}

    @Override
    protected GoodsResult getResultObj() {
        return new GoodsResult();
    }

    @Override
    protected void buildParams() {
        // The URL is the shared endpoint plus getTypeURL's act=goods selector, the same one the
        // list, display and detail requests use.
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);

        request.addParam("submodule", "8834woda");
        // op=post is what sets this call apart from the display, list and detail calls that share
        // the act=goods URL.
        request.addParam("op", "post");
        // The token comes from PlatformConfig at build time, so it must already be stored there
        // when the request is built.
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("id", id);
        request.addParam("title", title);
        request.addParam("pcate", pcate);
        request.addParam("unit", unit);
        request.addParam("marketprice", marketprice);
        request.addParam("productprice", productprice);
        request.addParam("commission", commission);
        request.addParam("credit", credit);
        request.addParam("sales", sales);
        request.addParam("total", total);
        request.addParam("dispatchprice", dispatchprice);
        request.addParam("max_phone_fee", max_phone_fee);
        request.addParam("status", status);
        request.addParam("type", type);

    }

    @Override
    protected void parseData(GoodsResult data, IResponseItem item) {
        // When the response is not a BaseItem, nothing is copied and the result keeps whatever
        // getResultObj gave it.
        if (item.getResultData() instanceof BaseItem) {
            BaseItem obj = (BaseItem) item.getResultData();
            data.code = obj.getInt("code");
            data.msg = obj.getString("msg");
            // The |-joined key reads info from inside the response's data entry rather than from
            // the top level.
            data.info = obj.getString("data|info");
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=goods&";
    }
}
