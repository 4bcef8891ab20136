/*
 * Submits the first step of a shop application: the user-entered mobile, password, name, category
 * id and address go to the server with op=apply and step=1. The public fields must be filled
 * before BaseRequest calls buildParams, which reads them directly into query parameters. parseData
 * returns code, msg and the opening protocol text found under data.
 */
package com.lanrerix.platform.request.registershop;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.registershop.data.Step1Result;

public class RequestUserDataStep1 extends BaseRequest<Step1Result> {
    public RequestUserDataStep1(IReturnCallback<Step1Result> callback) {
        super(callback);
    }

    @Override
    protected Step1Result getResultObj() {
        return new Step1Result();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);//设置接受服务器返回类型为json对象
        request.setBodyType(DataType.JSON);//设置取结果集的key的类型为json对象类型
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("token", PlatformConfig.getString("token"));
        // step is fixed at 1, so this class only ever sends the first step.
        request.addParam("step", "1");
        request.addParam("mobile", mobile);
        request.addParam("password", password);
        request.addParam("name", name);
        request.addParam("bc_id", bc_id);
        request.addParam("address", address);
        request.addParam("addressdetail", addressdetail);
        request.addParam("op", "apply");
        request.addParam("weid", PlatformConfig.getString("wedid"));
    }

    @Override
    protected String getTypeURL() {
        return "?act=apply_wechat&";
    }

    @Override
    protected void parseData(Step1Result result, IResponseItem response) {
        if (response.getResultData() instanceof BaseItem) {
            BaseItem resultItem = (BaseItem) response.getResultData();
            result.code = resultItem.getInt("code");
            result.msg = resultItem.getString("msg");
            // Only open_store_protocol is taken from data; any other keys under data are ignored.
            result.open_store_protocol = resultItem.getString("data|open_store_protocol");
        }
    }

    /***
     * 用户输入的参数（手机号 密码）
     */
    public String mobile;

    public String password;

    /**
     * Applicant name, sent as the name parameter.
     */
    public String name;

    /**
     * Sent unchanged as the bc_id parameter.
     */
    public String bc_id;

    public String address;

    /**
     * Sent as addressdetail next to address; neither is checked here before sending.
     */
    public String addressdetail;
}
