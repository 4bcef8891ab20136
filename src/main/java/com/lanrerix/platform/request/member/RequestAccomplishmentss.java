/*
 * Fetches one page of a member's downstream member list and turns the JSON reply into an
 * AccomplishmentsItem. The caller sets id and page, then buildParams sends them as GET query
 * parameters along with the stored token. parseData copies the top-level code and msg. It then
 * builds one AccomplishmentsList per element of the memberlist array nested under data.
 * getResultObj supplies a fresh result object for parseData to fill.
 */
package com.lanrerix.platform.request.member;

import android.util.Log;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.member.data.AccomplishmentsItem;
import com.lanrerix.platform.request.member.data.AccomplishmentsList;

import java.util.ArrayList;
import java.util.List;

public class RequestAccomplishmentss extends BaseRequest<AccomplishmentsItem> {
    /**
     * buildParams reads id and page, so set them before the request builds its parameters. Both
     * are sent as plain strings with no checks.
     */
    public String id;
    public String page;

    public RequestAccomplishmentss(IReturnCallback<AccomplishmentsItem> uiDelegate) {
        super(uiDelegate);
    }

    @Override
    protected AccomplishmentsItem getResultObj() {
        return new AccomplishmentsItem();
    }

    @Override
    protected void buildParams() {
        // The address is the fixed endpoint followed by the query prefix from getTypeURL, which
        // selects the action on the server.
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);//返回数据类型
        request.setBodyType(DataType.JSON);//提交数据类型
        request.setMethod(DataType.HttpMethod.GET);//提交方式GET、POST;
        request.addParam("submodule", "8834woda");
        // The token is read from PlatformConfig each time parameters are built, so it is always
        // the value stored at that moment.
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("op", "detail");
        request.addParam("id", id);
        request.addParam("page", page);
        request.addParam("ignoregrade", "yes");
    }

    @Override
    protected void parseData(AccomplishmentsItem result, IResponseItem item) {
        Object objResult = item.getResultData();
        if (objResult instanceof BaseItem) {
            BaseItem baseItem = (BaseItem) objResult;

            result.code = baseItem.getInt("code");
            result.msg = baseItem.getString("msg");
            // The pipe in the key steps into the data object and reads its memberlist array. When
            // getItems returns null, result.list is not assigned at all.
            List<BaseItem> boarditems = baseItem.getItems("data|memberlist");
            if (null != boarditems) {
                result.list = new ArrayList<AccomplishmentsList>();
                for (BaseItem borditem : boarditems) {
                    AccomplishmentsList vipList = new AccomplishmentsList();
                    vipList.id = borditem.getString("id");
                    // The JSON key "mobile" is stored in the field spelled moblie.
                    vipList.moblie = borditem.getString("mobile");
                    vipList.expired_time = borditem.getString("expired_time");
                    vipList.lastrechargetime = borditem.getString("lastrechargetime");
                    vipList.membercount = borditem.getString("membercount");
                    vipList.rechargecount = borditem.getString("rechargecount");
                    result.list.add(vipList);
                    // Each entry's rechargecount is written to the info log under the tag "tag".
                    Log.i("tag", "418==>" + vipList.rechargecount);
                }
            }
        }
    }



    /**
     * 对应API子链接
     */
    @Override
    protected String getTypeURL() {
        return "?act=my_memberlist&";
    }
}
