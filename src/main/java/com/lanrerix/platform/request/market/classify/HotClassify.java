/*
 * Fetches the top-level shop categories with a GET request and turns the JSON reply into Classify
 * entries. The address is the services_url_shop config value plus the tops.action path.
 * buildParams assembles the request from getTypeURL and two config values. parseData then fills a
 * ClassifyResult of the kind getResultObj creates.
 */
package com.lanrerix.platform.request.market.classify;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.classify.data.Classify;
import com.lanrerix.platform.request.market.classify.data.ClassifyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门分类请求
 */

public class HotClassify extends BaseRequest<ClassifyResult> {

    public HotClassify(IReturnCallback<ClassifyResult> callback) {
        super(callback);
    }
    @Override
    protected ClassifyResult getResultObj() {
        return new ClassifyResult();
    }

    @Override
    protected void buildParams() {
        // The configured base and the relative path from getTypeURL are joined with no separator,
        // so any slash between them must already be part of the configured base.
        request.setUrl(PlatformConfig.getString("services_url_shop") + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        // The fixed submodule value is sent alongside the market appid read from PlatformConfig.
        request.addParam("submodule", "8834woda");
        request.addParam("appid", PlatformConfig.getString("client_market_appid"));

    }

    @Override
    protected void parseData(ClassifyResult result, IResponseItem item) {
        // A reply whose data is not a BaseItem is ignored, and the result keeps the state it was
        // created with.
        if (item.getResultData() instanceof BaseItem) {
            BaseItem bs = (BaseItem) item.getResultData();

            List<BaseItem> classifyList = bs.getItems("list");
            // A missing list key leaves classifyList unassigned rather than empty. Each entry
            // copies six fields as strings, orderSequence included, in the order the server sends
            // them.
            if (classifyList != null) {
                result.classifyList = new ArrayList<Classify>();
                for (BaseItem ba : classifyList) {
                    Classify ca = new Classify();
                    ca.id = ba.getString("id");
                    ca.createDate = ba.getString("createDate");
                    ca.name = ba.getString("name");
                    ca.orderSequence = ba.getString("orderSequence");
                    ca.thumbUrl = ba.getString("thumbUrl");
                    ca.updateDate = ba.getString("updateDate");
                    result.classifyList.add(ca);
                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        return "eeshop/category/tops.action";
    }
}
