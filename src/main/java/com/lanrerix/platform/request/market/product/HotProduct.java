package com.lanrerix.platform.request.market.product;

import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.product.data.ProductResult;

/**
 * 热门商品（猜你喜欢）请求，结果解析同商品列表
 */
public class HotProduct extends ProductList {

    public HotProduct(IReturnCallback<ProductResult> callback) {
        super(callback);
    }

    @Override
    protected void buildParams() {
        request.setUrl(PlatformConfig.getString("services_url_shop") + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("appid", PlatformConfig.getString("client_market_appid"));
    }

    @Override
    protected String getTypeURL() {
        return "eeshop/product/hots.action";
    }
}
