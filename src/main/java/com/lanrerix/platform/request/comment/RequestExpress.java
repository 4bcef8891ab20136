/*
 * Looks up the delivery tracking of one order and returns its carrier, tracking number, goods
 * thumbnail and count, plus the timed tracking steps. The caller sets orderid before the params
 * are built, and the stored token is added alongside it. parseData maps each entry of "data|data"
 * to an ExpressDetail.
 */
package com.lanrerix.platform.request.comment;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.comment.data.ExpressDetail;
import com.lanrerix.platform.request.comment.data.ExpressQueryResult;

import java.util.ArrayList;
import java.util.List;

public class RequestExpress extends BaseRequest<ExpressQueryResult> {
    public String orderid;

    public RequestExpress(IReturnCallback<ExpressQueryResult> callback) {
        super(callback);
    }

    @Override
    protected ExpressQueryResult getResultObj() {
        return new ExpressQueryResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("orderid",orderid);

    }

    @Override
    protected void parseData(ExpressQueryResult result, IResponseItem ri) {
        if (ri.getResultData() instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) ri.getResultData();
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            // The tracking number arrives under the short key "nu" and is stored in number, while
            // "com" is kept as is.
            result.number = resultItem.getString("data|nu");
            result.com = resultItem.getString("data|com");
            result.thumb = resultItem.getString("data|thumb");
            result.goodscount = resultItem.getString("data|goodscount");
            // The tracking steps sit in a list nested under data inside data. expresstList is left
            // unassigned when that list is missing.
            List<BaseItem> items = resultItem.getItems("data|data");
            if (items != null) {
                result.expresstList = new ArrayList<>();
                for (BaseItem item : items) {
                    ExpressDetail temp=new ExpressDetail();
                    // Each step keeps only its time and context strings, added in the order the
                    // server lists them.
                    temp.time=item.getString("time");
                    temp.context=item.getString("context");
                    result.expresstList.add(temp);
                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=kuaidi&";
    }
}
