package com.lanrerix.platform.request.market.product;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.product.data.ProductDetailResult;

/**
 * 商品详情请求
 */
public class ProductDetail extends BaseRequest<ProductDetailResult> {

    /** 商品id */
    public String id;

    public ProductDetail(IReturnCallback<ProductDetailResult> callback) {
        super(callback);
    }

    @Override
    protected ProductDetailResult getResultObj() {
        return new ProductDetailResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl(PlatformConfig.getString("services_url_shop") + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("appid", PlatformConfig.getString("client_market_appid"));
        request.addParam("id", id);
    }

    @Override
    protected void parseData(ProductDetailResult result, IResponseItem item) {
        if (item.getResultData() instanceof BaseItem) {
            BaseItem bs = (BaseItem) item.getResultData();
            Object product = bs.get("product");
            if (product instanceof BaseItem) {
                result.product = ProductList.toProduct((BaseItem) product);
            }
        }
    }

    @Override
    protected String getTypeURL() {
        return "eeshop/product/detail.action";
    }
}
