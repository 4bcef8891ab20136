/*
 * Fetches the top-up options for one pay type and reads them into a PlayItem. buildParams targets
 * the discount_pay act and adds weid and phone from PlatformConfig, stored under wedid and
 * user_phoneno, plus the paytypeid that the caller sets. parseData copies code, msg and the
 * payment settings under data. It then reads the title and entry list of each of two groups, time
 * and month, and maps each entry into a PayMoneyModel.
 */
package com.lanrerix.platform.request.newplatform.chongzhi;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.chongzhi.data.PayMoneyModel;
import com.lanrerix.platform.request.newplatform.chongzhi.data.PlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值列表信息
 */

public class RequestPlayList extends BaseRequest<PlayItem> {

    public RequestPlayList(IReturnCallback<PlayItem> callBack) {
        super(callBack);
    }

    /**
     * Read only in buildParams; set it before the request is built.
     */
    public String paytypeid;

    @Override
    protected PlayItem getResultObj() {
        return new PlayItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        // The phone comes from the stored config rather than a field, so the request always uses
        // the phone saved under user_phoneno.
        request.addParam("weid", PlatformConfig.getString("wedid"));
        request.addParam("phone", PlatformConfig.getString("user_phoneno"));
        request.addParam("paytypeid", paytypeid);
    }

    @Override
    protected void parseData(PlayItem result, IResponseItem data) {
        if (data.getResultData() instanceof BaseItem) {
            BaseItem recv = (BaseItem) data.getResultData();
            result.code = recv.getInt("code");
            result.msg = recv.getString("msg");
            result.notify_url = recv.getString("data|notify_url");
            result.partner = recv.getString("data|partner");
            result.seller_id = recv.getString("data|seller_id");
            result.private_key = recv.getString("data|private_key");
            result.from_user = recv.getString("data|from_user");

            // Each group has its own title beside its subdata list, read from paths under
            // data|list.
            result.timetitle = recv.getString("data|list|time|title");
            result.monthtitle = recv.getString("data|list|month|title");

            // The list is built only when getItems returns non-null; otherwise timelist is not
            // assigned. An empty subdata list still gives an empty ArrayList. For example, three
            // entries give a timelist of three models in response order.
            List<BaseItem> timelist = recv.getItems("data|list|time|subdata");
            if (timelist != null) {
                result.timelist = new ArrayList<>();
                PayMoneyModel model;
                for (BaseItem baseItem : timelist) {
                    model = new PayMoneyModel();
                    // Every value, prices and day_long included, is kept as a String.
                    model.id = baseItem.getString("id");
                    model.weid = baseItem.getString("weid");
                    model.title = baseItem.getString("title");
                    model.real_pay = baseItem.getString("real_pay");
                    model.type = baseItem.getString("type");
                    model.phone_fee = baseItem.getString("phone_fee");
                    model.day_long = baseItem.getString("day_long");
                    model.displayorder = baseItem.getString("displayorder");
                    model.status = baseItem.getString("status");
                    model.thumb = baseItem.getString("thumb");

                    result.timelist.add(model);
                }
            }
            // Mirrors the time group field by field, so a new PayMoneyModel field must be mapped
            // in both loops.
            List<BaseItem> monthlist = recv.getItems("data|list|month|subdata");
            if (monthlist != null) {
                result.monthlist = new ArrayList<>();
                PayMoneyModel model;
                for (BaseItem baseItem : monthlist) {
                    model = new PayMoneyModel();
                    model.id = baseItem.getString("id");
                    model.weid = baseItem.getString("weid");
                    model.title = baseItem.getString("title");
                    model.real_pay = baseItem.getString("real_pay");
                    model.type = baseItem.getString("type");
                    model.phone_fee = baseItem.getString("phone_fee");
                    model.day_long = baseItem.getString("day_long");
                    model.displayorder = baseItem.getString("displayorder");
                    model.status = baseItem.getString("status");
                    model.thumb = baseItem.getString("thumb");

                    result.monthlist.add(model);

                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=discount_pay&";
    }

}
