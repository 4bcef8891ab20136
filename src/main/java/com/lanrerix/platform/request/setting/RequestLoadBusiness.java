/*
 * Loads the businesses attached to an account: weid and token, set by the caller rather than read
 * from PlatformConfig, go out with op=display under the business action. parseData turns each
 * element of the data array into an SJBean and collects them in beans. Because both credentials
 * come from fields, this request can query an account other than the one stored in config.
 */
package com.lanrerix.platform.request.setting;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.setting.data.LoadBusinessBean;
import com.lanrerix.platform.request.setting.data.SJBean;

import java.util.ArrayList;
import java.util.List;

public class RequestLoadBusiness extends BaseRequest<LoadBusinessBean> {

    public RequestLoadBusiness(IReturnCallback<LoadBusinessBean> callback) {
        super(callback);
    }

    @Override
    protected LoadBusinessBean getResultObj() {
        return new LoadBusinessBean();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);//设置接受服务器返回类型为json对象
        request.setBodyType(DataType.JSON);//设置取结果集的key的类型为json对象类型
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("op", "display");
        // weid and token must be assigned before buildParams runs; unset fields are passed to
        // addParam as they are.
        request.addParam("weid", weid);
        request.addParam("token", token);
    }

    @Override
    protected String getTypeURL() {
        return "?act=business&";
    }

    @Override
    protected void parseData(LoadBusinessBean result, IResponseItem response) {
        if (response.getResultData() instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) response.getResultData();
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            // Without a data array beans keeps its initial state, while an empty array gives an
            // empty list.
            List<BaseItem> list = resultItem.getItems("data");//数据集的key是data
            if (list != null) {
                result.beans = new ArrayList<SJBean>();
                SJBean item;
                for (BaseItem baseItem : list) {
                    item = new SJBean();
                    item.weid= baseItem.getString("weid");
                    item.type =baseItem.getString("type");
                    // uid is filled from the level key, not from a uid key; keep this mapping in
                    // step with SJBean's readers.
                    item.uid =baseItem.getString("level");
                    item.name =baseItem.getString("name");
                    result.beans.add(item);
                }
            }
        }
    }

    /**
     * Account id sent as weid; unlike the other requests it is not taken from PlatformConfig.
     */
    public String weid;
    public String token;

}
