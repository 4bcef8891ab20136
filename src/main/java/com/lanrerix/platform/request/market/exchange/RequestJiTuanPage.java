/*
 * Loads further pages of the group merchant list through the get_wechats_page action. It is the
 * paged counterpart of the wechatsList section that RequestJiTuan reads. buildParams sends the
 * instance fields with a fixed weid of "19", and parseData copies each entry into a
 * WechatsListModel on a JiTuanItem.
 */
package com.lanrerix.platform.request.market.exchange;

import android.util.Log;

import com.lanrerix.client.model.WechatsListModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.exchange.data.JiTuanItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 集团分页加载
 */
public class RequestJiTuanPage extends BaseRequest<JiTuanItem> {
    /**
     * Each field is sent as it stands, so each must be assigned before the request is built. The
     * adress field fills the address parameter.
     */
    public String shop_type;
    public String adress;
    public String longitude;
    public String latitude;
    public String page;
    public RequestJiTuanPage(IReturnCallback<JiTuanItem> callback) {
        super(callback);

    }
    @Override
    protected JiTuanItem getResultObj() {
        return new JiTuanItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        // No submodule parameter is added, unlike the other requests in this package, and no token
        // is added either; weid is fixed at "19".
        request.addParam("weid","19");

        request.addParam("shop_type",shop_type);
        request.addParam("address",adress);
        request.addParam("lat",latitude);
        request.addParam("lng",longitude);
        request.addParam("page",page);
    }

    @Override
    protected void parseData(JiTuanItem result, IResponseItem item) {
        if (item.getResultData() instanceof BaseItem) {
            BaseItem bs = (BaseItem) item.getResultData();
            result.code=bs.getInt("code");
            result.msg=bs.getString("msg");

            // data is itself the array of merchants. If data is absent, wechatsList is left
            // unassigned.
            List<BaseItem> wechatsList = bs.getItems("data");

            if (wechatsList != null) {
                result.wechatsList = new ArrayList<WechatsListModel>();
                for (BaseItem ba : wechatsList) {
                    // Only the sixteen fields from belong_to_weid through distance are copied. The
                    // goods_ and businessArea fields that RequestJiTuan fills are not read from a
                    // page reply.
                    WechatsListModel jm=new WechatsListModel();
                    jm.belong_to_weid=ba.getString("belong_to_weid");
                    jm.uid=ba.getString("uid");
                    jm.name=ba.getString("name");
                    jm.thumb=ba.getString("thumb");
                    jm.displayorder=ba.getString("displayorder");
                    jm.status=ba.getString("status");
                    jm.city=ba.getString("city");
                    jm.address=ba.getString("address");
                    jm.star=ba.getString("star");
                    jm.consumer_price=ba.getString("consumer_price");
                    jm.is_credit=ba.getString("is_credit");
                    jm.max_phone_fee=ba.getString("max_phone_fee");
                    jm.proportion_money=ba.getString("proportion_money");
                    jm.is_dikou=ba.getString("is_dikou");
                    jm.is_discount=ba.getString("is_discount");
                    jm.distance=ba.getString("distance");
                    // Each merchant name is logged under the tag "tag" as it is added.
                    Log.i("tag","414==>>"+jm.name);
                    result.wechatsList.add(jm);
                }
            }
        }


    }
    @Override
    protected String getTypeURL() {
        return "?act=get_wechats_page&";
    }
}
