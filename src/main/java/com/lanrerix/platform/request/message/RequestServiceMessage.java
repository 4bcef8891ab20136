/*
 * Loads the customer-service dialog list for a phone number from a separate chat service, using a
 * JSON GET with the MD5 flag off. The number comes from the static phone field, which must be set
 * before buildParams runs. parseData turns each element of the data array into a MessageItem. Each
 * item gets the four fields the platform message request reads, plus the dialog's nickname,
 * avatar, update time and service link.
 */
package com.lanrerix.platform.request.message;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.message.data.MessageItem;
import com.lanrerix.platform.request.message.data.MessageResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Name:客服消息
 * Description: ----请求网络数据
 */
public class RequestServiceMessage extends  BaseRequest<MessageResult> {
    /**
     * This field is static, so every instance shares it, and each request built after an
     * assignment sends the latest value.
     */
    public static String phone;
    public RequestServiceMessage(IReturnCallback<MessageResult> uiDelegate) {
        super(uiDelegate);
    }

    @Override
    protected MessageResult getResultObj() {
        return new MessageResult();
    }

    @Override
    protected void buildParams() {
        // getTypeURL returns a complete address here, so no base endpoint is prepended, unlike the
        // other JSON requests in this package.
        request.setUrl(getTypeURL());
        request.setDataType(DataType.JSON);//返回数据类型
        request.setBodyType(DataType.JSON);//提交数据类型
        request.setMethod(DataType.HttpMethod.GET);//提交方式GET、POST;
        // This request switches the MD5 flag off, while the other requests in this package leave
        // it unset.
        request.setMd5(DataType.isMD5.NO);
        request.addParam("mobile", phone);
    }

    @Override
    protected void parseData(MessageResult result, IResponseItem item) {
        Object objResult = item.getResultData();
        if (objResult instanceof BaseItem) {
            BaseItem baseItem = (BaseItem) objResult;

            result.code = baseItem.getInt("code");
            result.msg = baseItem.getString("msg");

            // When getItems on data returns null, result.list is not assigned, but code and msg
            // above are still filled.
            List<BaseItem> boarditems = baseItem.getItems("data");
            if (null != boarditems) {
                result.list = new ArrayList<MessageItem>();
                for (BaseItem borditem : boarditems) {
                    MessageItem messageitem = new MessageItem();
                    messageitem.title = borditem.getString("title");
                    messageitem.content = borditem.getString("context");
                    messageitem.date = borditem.getString("createtime");
                    messageitem.url = borditem.getString("extras");

                    // The dialog's "url" key goes to serviceurl, because url already holds the
                    // "extras" value.
                    messageitem.nickname =borditem.getString("nickname");
                    messageitem.avatar =borditem.getString("avatar");
                    messageitem.updatetime =borditem.getString("updatetime");
                    messageitem.serviceurl =borditem.getString("url");

                    result.list.add(messageitem);
                }
            }
        }
    }


    /**
     * 对应API子链接
     */
    @Override
    protected String getTypeURL() {
        return "http://chat.service.example/?mod=api2.php&action=mydialog&";
    }
}
