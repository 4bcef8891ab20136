/*
 * Loads the user's recommendation overview and fills a RecommendItem. buildParams sends the stored
 * token and weid. parseData reads per-level member and recharge counts, a share block, an info
 * text, and an ad array that becomes AdModel objects. Every value is read as a string, and nothing
 * needs to be set on the request beforehand.
 */
package com.lanrerix.platform.request.member;

import com.lanrerix.client.model.AdModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.member.data.RecommendItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的推荐
 */
public class RequestRecommend extends BaseRequest<RecommendItem> {


    public RequestRecommend(IReturnCallback<RecommendItem> uiDelegate) {
        super(uiDelegate);
    }

    @Override
    protected RecommendItem getResultObj() {
        return new RecommendItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);//返回数据类型
        request.setBodyType(DataType.JSON);//提交数据类型
        request.setMethod(DataType.HttpMethod.GET);//提交方式GET、POST;
        request.addParam("submodule", "8834woda");
        request.addParam("token", PlatformConfig.getString("token"));
        request.addParam("weid", PlatformConfig.getString("wedid"));
    }

    @Override
    protected void parseData(RecommendItem result, IResponseItem item) {
        Object objResult = item.getResultData();
        if (objResult instanceof BaseItem) {
            BaseItem baseItem = (BaseItem) objResult;

            result.code = baseItem.getInt("code");
            result.msg = baseItem.getString("msg");

            // Counts come in three levels, count1 to count3, under membercount and under
            // rechargecount. They are kept as strings, so non-numeric text passes straight through
            // to the result.
            result.membercount1 = baseItem.getString("data|membercount|count1");
            result.membercount2 = baseItem.getString("data|membercount|count2");
            result.membercount3 = baseItem.getString("data|membercount|count3");

            result.rechargecount1 = baseItem.getString("data|rechargecount|count1");
            result.rechargecount2 = baseItem.getString("data|rechargecount|count2");
            result.rechargecount3 = baseItem.getString("data|rechargecount|count3");

            // The share block supplies the link, title, thumbnail and description, held as
            // separate fields rather than a single object.
            result.url = baseItem.getString("data|share|url");
            result.title = baseItem.getString("data|share|title");
            result.thumb = baseItem.getString("data|share|thumb");
            result.desc = baseItem.getString("data|share|desc");

            // info is read as a single text value directly under data.
            result.info = baseItem.getString("data|info");

            // adList is assigned only when getItems returns a list. A null return leaves the field
            // as getResultObj created it.
            List<BaseItem> boarditems = baseItem.getItems("data|adlist");
            if (null != boarditems) {
                result.adList = new ArrayList<AdModel>();
                for (BaseItem borditem : boarditems) {
                    AdModel adModel = new AdModel();

                    // Only title, url and thumb are copied onto each AdModel.
                    adModel.title = borditem.getString("title");
                    adModel.url = borditem.getString("url");
                    adModel.thumb = borditem.getString("thumb");

                    result.adList.add(adModel);
                }
            }


        }

    }


    /**
     * 对应API子链接
     */
    @Override
    protected String getTypeURL() {
        return "?act=myrecommended&";
    }
}
