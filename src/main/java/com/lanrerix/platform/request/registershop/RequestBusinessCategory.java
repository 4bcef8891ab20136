/*
 * Fetches the list of business categories from the web API as a JSON GET and turns each entry into
 * a category detail. BaseRequest drives the hooks: getResultObj supplies the empty result,
 * buildParams fills the shared request object, and parseData copies code, msg and the data array
 * into that result. No token is sent, unlike the other shop-registration requests.
 */
package com.lanrerix.platform.request.registershop;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.registershop.data.BCategoryDetail;
import com.lanrerix.platform.request.registershop.data.BCategoryResult;

import java.util.ArrayList;
import java.util.List;

public class RequestBusinessCategory extends BaseRequest<BCategoryResult> {

    public RequestBusinessCategory(IReturnCallback<BCategoryResult> callback) {
        super(callback);
    }

    @Override
    protected BCategoryResult getResultObj() {
        return new BCategoryResult();
    }

    @Override
    protected void buildParams() {
        // The address is joined with getTypeURL(), so the act selector lives in one place and
        // changing getTypeURL alone redirects the request.
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);//设置接受服务器返回类型为json对象
        request.setBodyType(DataType.JSON);//设置取结果集的key的类型为json对象类型
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
    }

    @Override
    protected String getTypeURL() {
        return  "?act=get_business_category&";
    }

    @Override
    protected void parseData(BCategoryResult result, IResponseItem response) {
        // Any other payload type leaves the result exactly as getResultObj created it.
        if (response.getResultData() instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) response.getResultData();
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            List<BaseItem> list = resultItem.getItems("data");//数据集的key是data
            // A missing data array leaves BcategorydetailList as it was initialised, while an
            // empty array yields an empty list, so callers must tell the two apart.
            if (list != null) {
                result.BcategorydetailList = new ArrayList<BCategoryDetail>();
                BCategoryDetail item;
                for (BaseItem baseItem : list) {
                    item = new BCategoryDetail();
                    item.id = baseItem.getString("id");
                    // The server key is name but the field is categoryname; keep this mapping if
                    // either side is renamed.
                    item.categoryname =baseItem.getString("name");
                    item.parent_id =baseItem.getString("parent_id");
                    result.BcategorydetailList.add(item);
                }
            }
        }
    }
}
