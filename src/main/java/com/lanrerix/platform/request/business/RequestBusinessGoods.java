/*
 * Fetches a page of recommended goods for one shop and turns the JSON reply into a list of
 * ActivityAreaModel entries. The caller sets weid and psize, and buildParams reads them into a GET
 * query. getTypeURL supplies the act part of that query, and parseData fills the
 * BusinessGoodsResult that getResultObj creates.
 */
package com.lanrerix.platform.request.business;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.business.data.BusinessGoodsResult;

import java.util.ArrayList;
import java.util.List;

public class RequestBusinessGoods extends BaseRequest<BusinessGoodsResult> {
    /**
     * Page size sent as the psize query value. Like weid it is read only in buildParams and passed
     * to addParam unchecked, so it must be set before the params are built.
     */
    public String psize;
    public String weid;

    public RequestBusinessGoods(IReturnCallback<BusinessGoodsResult> callback) {
        super(callback);
    }

    @Override
    protected BusinessGoodsResult getResultObj() {
        return new BusinessGoodsResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("weid",weid);
        request.addParam("field", "isrecommand");
        request.addParam("shop_type", "0");
        request.addParam("page", "1");
        request.addParam("psize",psize);
    }

    @Override
    protected void parseData(BusinessGoodsResult result, IResponseItem ri) {
        if (ri.getResultData() instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) ri.getResultData();
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            List<BaseItem> items=resultItem.getItems("data");
            if (items!=null){
                result.productList =new ArrayList<>();
                for (BaseItem item:items){
                    ActivityAreaModel model=new ActivityAreaModel();
                    model.id=item.getString("id");
                    model.credit=item.getString("credit");
                    model.title=item.getString("title");
                    model.thumb=item.getString("thumb");
                    model.description=item.getString("description");
                    model.marketprice=item.getString("marketprice");
                    // privateprice is filled from the "productprice" key, not from a key of its
                    // own name.
                    model.privateprice=item.getString("productprice");
                    model.viewcount=item.getString("viewcount");
                    model.recount=item.getString("recount");
                    model.shop_type=item.getString("shop_type");
                    model.sales=item.getString("sales");
                    model.max_commission=item.getString("max_commission");
                    model.max_phone_fee=item.getString("max_phone_fee");
                    model.dikouMoney=item.getString("dikouMoney");
                    model.total=item.getString("total");
                    model.comment_rank_avg=item.getString("comment_rank_avg");
                    model.use_huafei=item.getString("use_huafei");
                    result.productList.add(model);
                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=goods_special&";
    }
}
