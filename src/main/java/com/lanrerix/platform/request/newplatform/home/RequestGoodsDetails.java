/*
 * Fetches the details of one goods item and its picture list. buildParams sends goodstype, the
 * goods id and the stored token as a GET to webapi.php with act goods_change_detail. parseData
 * turns the reply into a GoodsDetailsRequest holding shop name, address and phone. It also fills a
 * list with at most one GoodsDetails and copies the picture strings.
 */
package com.lanrerix.platform.request.newplatform.home;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.data.GoodsDetails;
import com.lanrerix.platform.request.market.goods.data.GoodsDetailsRequest;

import java.util.ArrayList;
import java.util.List;

public class RequestGoodsDetails extends BaseRequest<GoodsDetailsRequest> {
    public RequestGoodsDetails(IReturnCallback<GoodsDetailsRequest> backCall) {
        super(backCall);
    }

    @Override
    protected GoodsDetailsRequest getResultObj() {
        return new GoodsDetailsRequest();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("goodstype", goodstype);
        // The static goodsid is sent under the name id; because both inputs are static, their
        // values are shared by every instance, and the last assignment before a build is the one
        // used.
        request.addParam("id", goodsid);
        request.addParam("token", PlatformConfig.getString("token"));
    }

    @Override
    protected void parseData(GoodsDetailsRequest result, IResponseItem response) {
        if (response.getResultData() instanceof BaseItem) {
            BaseItem data = (BaseItem) response.getResultData();
            result.code = data.getInt("code");
            result.msg = data.getString("msg");
            result.shopname = data.getString("data|shopname");
            result.address = data.getString("data|address");
            result.phone = data.getString("data|phone");
            // The list is created even when no detail object follows, so after a BaseItem response
            // callers get an empty list rather than null.
            result.gDetailsList = new ArrayList<GoodsDetails>();

            // The data entry must be a BaseItem or absent; any other type makes this cast throw,
            // and null skips the detail model.
            BaseItem item = (BaseItem) data.get("data");
            if (item != null) {
                GoodsDetails model = new GoodsDetails();
                model.id = item.getString("id");
                model.weid = item.getString("weid");
                model.title = item.getString("title");
                model.marketprice = item.getString("marketprice");
                model.productprice = item.getString("productprice");
                model.costprice = item.getString("costprice");
                model.description = item.getString("description");
                model.content_url = item.getString("content_url");
                model.sales = item.getString("sales");
                model.credit = item.getString("credit");
                model.share_url = item.getString("share_url");
                model.max_commission = item.getString("max_commission");
                model.type = item.getString("type");
                model.return_desc = item.getString("return_desc");
                model.price_desc = item.getString("price_desc");
                model.realpay = item.getString("realpay");
                model.goodstype = item.getString("goodstype");
                model.cannot_buy = item.getString("cannot_buy");

                result.gDetailsList.add(model);
            }
            result.picstr = new ArrayList<String>();
            // Unchecked cast: the piclist entry is assumed to be a list of strings, copied element
            // by element into picstr; a missing list leaves picstr empty.
            List<String> list= (List<String>)data.get("data|piclist");
            if (list !=null) {
                for (String p:list) {
                    result.picstr.add(p);
                }
            }

        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=goods_change_detail&";
    }
    /**
     * Static inputs read by buildParams; assign both before starting the request.
     */
    public static String goodsid;
    public static String goodstype;
}
