/*
 * Requests the available packages with the stored token and builds one package detail per element
 * of the response's data array. buildParams sets up the shared request, and parseData fills the
 * result that getResultObj created. Every package field is copied as a string, including fees and
 * call counts, so any numeric parsing is left to callers.
 */
package com.lanrerix.platform.request.registershop;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.registershop.data.PackageDetail;
import com.lanrerix.platform.request.registershop.data.PackageinfoResult;

import java.util.ArrayList;
import java.util.List;

public class RequestPackageInfo extends BaseRequest<PackageinfoResult > {
    public RequestPackageInfo(IReturnCallback<PackageinfoResult > callback) {
        super(callback);
    }

    @Override
    protected PackageinfoResult  getResultObj() {
        return new PackageinfoResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);//设置接受服务器返回类型为json对象
        request.setBodyType(DataType.JSON);//设置取结果集的key的类型为json对象类型
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        // The token is read from PlatformConfig at build time, so it must be stored there before
        // this request is built, and the value at that moment is what gets sent.
        request.addParam("token", PlatformConfig.getString("token"));
    }

    @Override
    protected String getTypeURL() {
        return "?act=package&";
    }

    @Override
    protected void parseData(PackageinfoResult result, IResponseItem response) {
        // A payload that is not a BaseItem leaves the result unchanged.
        if (response.getResultData() instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) response.getResultData();
            result.code = resultItem.getInt("code");
            result.msg= resultItem.getString("msg");
            List<BaseItem> list =resultItem.getItems("data");
            // packageList is created only when data is present: an empty array gives an empty
            // list, a missing one leaves the field as initialised.
            if (list != null) {
                result.packageList = new ArrayList<PackageDetail>();
                PackageDetail item;
                for (BaseItem baseItem : list) {
                    item = new PackageDetail();
                    item.id = baseItem.getString("id");
                    item.thumb = baseItem.getString("thumb");
                    // Fee, call-count and total values stay strings exactly as the server returned
                    // them.
                    item.phone_fee = baseItem.getString("phone_fee");
                    item.call_times = baseItem.getString("call_times");
                    item.card_total_fee = baseItem.getString("card_total_fee");
                    item.total_fee = baseItem.getString("total_fee");
                    item.desc = baseItem.getString("desc");
                    result.packageList.add(item);
                }
            }
        }
    }
}
