package com.lanrerix.platform.request.market.product;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.product.data.Product;
import com.lanrerix.platform.request.market.product.data.ProductResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类商品列表请求
 */
public class ProductList extends BaseRequest<ProductResult> {

    /** 分类id */
    public String categoryid;
    /** 品牌id */
    public String typeid;

    public ProductList(IReturnCallback<ProductResult> callback) {
        super(callback);
    }

    @Override
    protected ProductResult getResultObj() {
        return new ProductResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl(PlatformConfig.getString("services_url_shop") + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("appid", PlatformConfig.getString("client_market_appid"));
        request.addParam("categoryid", categoryid);
        request.addParam("typeid", typeid);
    }

    @Override
    protected void parseData(ProductResult result, IResponseItem item) {
        if (item.getResultData() instanceof BaseItem) {
            BaseItem bs = (BaseItem) item.getResultData();
            List<BaseItem> list = bs.getItems("list");
            if (list != null) {
                result.productList = new ArrayList<Product>();
                for (BaseItem ba : list) {
                    result.productList.add(toProduct(ba));
                }
            }
        }
    }

    /** 解析一个商品 */
    static Product toProduct(BaseItem ba) {
        Product pr = new Product();
        pr.id = ba.getString("id");
        pr.name = ba.getString("name");
        pr.title = ba.getString("title");
        pr.brandName = ba.getString("brandName");
        pr.description = ba.getString("description");
        pr.htmlDescription = ba.getString("htmlDescription");
        pr.comment = ba.getString("comment");
        pr.thumbImageUrl = ba.getString("thumbImageUrl");
        pr.largeImageUrl = ba.getString("largeImageUrl");
        pr.originalPrivce = ba.getString("originalPrivce");
        pr.salePrivce = ba.getString("salePrivce");
        pr.vipPrice = ba.getString("vipPrice");
        pr.saleCount = ba.getInt("saleCount");
        return pr;
    }

    @Override
    protected String getTypeURL() {
        return "eeshop/product/list.action";
    }
}
