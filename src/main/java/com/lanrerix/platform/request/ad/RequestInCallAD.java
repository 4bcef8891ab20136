/*
 * Requests the incoming-call ad list as JSON with a GET and copies the code, the message and each
 * data entry into an InCallADItem. buildParams replaces the URL that exec built with a fixed host
 * followed by getTypeURL, which supplies the act query argument. Callers set type before exec, and
 * it is sent as a parameter.
 */
package com.lanrerix.platform.request.ad;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.data.InCallADItem;
import com.lanrerix.platform.request.ad.data.InCallADModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求来电广告
 */
public class RequestInCallAD extends BaseRequest<InCallADItem> {
    /**
     * buildParams sends this as the type parameter, so it must be set before exec.
     */
    public String type;

    public RequestInCallAD(IReturnCallback<InCallADItem> callback) {
        super(callback);
    }

    @Override
    protected InCallADItem getResultObj() {
        return new InCallADItem();
    }

    @Override
    protected void buildParams() {
        // Here getTypeURL supplies the start of a query string rather than a path.
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("weid", "19");
        request.addParam("type", type);
    }

    @Override
    protected void parseData(InCallADItem result, IResponseItem obj) {
        // The response is read only when it is a BaseItem; anything else leaves the result as
        // getResultObj created it.
        if (obj.getResultData() instanceof BaseItem) {
            BaseItem baseItem = (BaseItem) obj.getResultData();
            result.code = baseItem.getInt("code");
            result.msg = baseItem.getString("msg");
            List<BaseItem> items = baseItem.getItems("data");
            // Without a data list, calladlist is not assigned. Otherwise each entry becomes one
            // InCallADModel, in response order, with every field kept as a string.
            if (items != null) {
                result.calladlist = new ArrayList<InCallADModel>();
                for (BaseItem item : items) {
                    InCallADModel adItem = new InCallADModel();
                    adItem.id = item.getString("id");
                    adItem.weid = item.getString("weid");
                    adItem.title = item.getString("title");
                    adItem.url = item.getString("url");
                    adItem.thumb = item.getString("thumb");
                    adItem.displayorder = item.getString("displayorder");
                    adItem.type = item.getString("type");
                    adItem.open_type = item.getString("open_type");
                    adItem.stype = item.getString("stype");
                    adItem.stt = item.getString("stt");
                    adItem.platform = item.getString("platform");
                    result.calladlist.add(adItem);
                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        // The trailing ampersand leaves the query open for further arguments after act.
        return "?act=getadslist&";
    }
}
