/*
 * Requests one page of merchants for a given id through the wechats_child action, together with a
 * menu of that entry's child categories. buildParams sends id, page and the coordinates from the
 * public fields, plus the encoded current city from PlatformConfig. parseData fills a
 * MerchantListItem with code, msg, the child menu from data|children and the merchants from
 * data|list. It fills the same result type as RequestExchangeCharges but sends no token and reads
 * no address, cart or balance data.
 */
package com.lanrerix.platform.request.market.exchange;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.exchange.data.MerchantData;
import com.lanrerix.platform.request.market.exchange.data.MerchantListItem;
import com.lanrerix.platform.request.market.interact.data.FreeExchangeMenu;
import com.lanrerix.platform.utils.Base64_change;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家列表
 */
public class RequestMerchantList extends BaseRequest<MerchantListItem> {
    public String business_category_id;
    /**每一件商家的id*/
    public String id;
    /**page*/
    public String page="1";
    /**经度*/
    public String lng;
    /**纬度*/
    public String lat;
    public RequestMerchantList(IReturnCallback<MerchantListItem> callback) {
        super(callback);

    }
    @Override
    protected MerchantListItem getResultObj() {
        return new MerchantListItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule","8834woda");
        // id selects whose children are listed. page is sent as "1" unless the caller changes it.
        request.addParam("id",id);
        request.addParam("page",page);
        request.addParam("lat",lat);
        request.addParam("lng",lng);
        // As in RequestExchangeCharges, the current_city config string is converted to bytes in
        // the default charset and passed through Base64_change.encode.
        request.addParam("address",Base64_change.encode(PlatformConfig.getString("current_city").getBytes()));
    }

    @Override
    protected void parseData(MerchantListItem result, IResponseItem item) {

            if (item.getResultData() instanceof BaseItem) {
                BaseItem bs = (BaseItem) item.getResultData();
                result.code = bs.getInt("code");
                result.msg = bs.getString("msg");
                // Child categories become FreeExchangeMenu entries, with the name key stored as
                // title. Without data|children, menuList stays unassigned.
                List<BaseItem> menulist=bs.getItems("data|children");

                if(menulist!=null){
                    result.menuList = new ArrayList<FreeExchangeMenu>();
                    for(BaseItem ba:menulist){
                        FreeExchangeMenu fem=new FreeExchangeMenu();
                        fem.id=ba.getString("id");
                        fem.title=ba.getString("name");
                        result.menuList.add(fem);
                    }
                }
                List<BaseItem> merchantList = bs.getItems("data|list");
                // Each merchant is copied field by field into a MerchantData, with
                // goods_productprice read from the goods_productprice key. Without data|list,
                // merchantitem stays unassigned.
                if (merchantList != null) {
                    result.merchantitem = new ArrayList<MerchantData>();
                    for (BaseItem ba : merchantList) {
                        MerchantData md=new MerchantData();
                        md.weid= ba.getString("weid");
                        md.uid= ba.getString("uid");
                        md.name= ba.getString("name");
                        md.thumb= ba.getString("thumb");
                        md.displayorder= ba.getString("displayorder");
                        md.status= ba.getString("status");
                        md.business_category_id= ba.getString("business_category_id");
                        md.city= ba.getString("city");
                        md.address= ba.getString("address");
                        md.star= ba.getString("star");
                        md.consumer_price= ba.getString("consumer_price");
                        md.is_credit= ba.getString("is_credit");
                        md.max_phone_fee= ba.getString("max_phone_fee");
                        md.proportion_money= ba.getString("proportion_money");
                        md.is_dikou= ba.getString("is_dikou");
                        md.is_discount= ba.getString("is_discount");
                        md.distance= ba.getString("distance");
                        md.goods_title= ba.getString("goods_title");
                        md.goods_marketprice= ba.getString("goods_marketprice");
                        md.goods_productprice= ba.getString("goods_productprice");
                        md.goods_credit= ba.getString("goods_credit");
                        md.businessArea= ba.getString("businessArea");
                        result.merchantitem.add(md);
                    }
                }
            }

    }


    @Override
    protected String getTypeURL() {
        // buildParams appends this action string directly to the base address.
        return "?act=wechats_child&";
    }
}
