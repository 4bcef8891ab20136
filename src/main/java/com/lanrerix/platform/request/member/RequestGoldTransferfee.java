/*
 * Sends a points transfer to another user and reads back only the outcome. The caller fills
 * mobile, quantity and verifycode first. buildParams sends them with the stored token and op
 * "post" as GET query parameters. parseData copies the reply's code and msg into the
 * TransferfeeItem from getResultObj.
 */
package com.lanrerix.platform.request.member;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.member.data.TransferfeeItem;

/**
 * Description: 积分转账 ----请求网络数据
 */
public class RequestGoldTransferfee extends BaseRequest<TransferfeeItem> {

    /**
     * These are the recipient, the amount and the verification code. All three are strings sent
     * unchanged, with no local validation of format or range.
     */
    public String mobile;
    public String quantity;
    public String verifycode;


    public RequestGoldTransferfee(IReturnCallback<TransferfeeItem> uiDelegate) {
        super(uiDelegate);
    }

    @Override
    protected TransferfeeItem getResultObj() {
        return new TransferfeeItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);//返回数据类型
        request.setBodyType(DataType.JSON);//提交数据类型
        request.setMethod(DataType.HttpMethod.GET);//提交方式GET、POST;
        request.addParam("submodule", "8834woda");
        request.addParam("token", PlatformConfig.getString("token"));
        // The op parameter picks the server action, while the HTTP transport set above stays GET.
        request.addParam("op", "post");
        request.addParam("mobile", mobile);
        request.addParam("quantity", quantity);
        request.addParam("verifycode", verifycode);
    }

    @Override
    protected void parseData(TransferfeeItem result, IResponseItem item) {
        Object objResult = item.getResultData();
        // If the reply was not parsed into a BaseItem, result is left as getResultObj created it,
        // so code and msg keep their initial values.
        if (objResult instanceof BaseItem) {
            BaseItem baseItem = (BaseItem) objResult;
            result.code = baseItem.getInt("code");
            result.msg = baseItem.getString("msg");

        }

    }

    /**
     * 对应API子链接
     */
    @Override
    protected String getTypeURL() {
        return "?act=transfer_points&";
    }
}
