/*
 * Loads one shop's profile for a given position together with its goods, parsing two lists out of
 * a single JSON reply. weid, lat and lng are set by the caller and read only in buildParams.
 * parseData then fills businessdetailList from "data|wechatsRow" and productList from
 * "data|goodsList" on the BusinessInfoResult that getResultObj creates. The two lists are parsed
 * independently, so either can be present without the other.
 */
package com.lanrerix.platform.request.business;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.business.data.BusinessDetail;
import com.lanrerix.platform.request.business.data.BusinessInfoResult;

import java.util.ArrayList;
import java.util.List;

public class RequestBusinessProfile extends BaseRequest<BusinessInfoResult>{

   /**
    * Shop id sent as the weid query value. Like lat and lng it is added with no null check, so it
    * must be set before the params are built.
    */
   public String	weid;
   public String	lng;
   public String	lat;

    public RequestBusinessProfile(IReturnCallback<BusinessInfoResult> callback) {
        super(callback);
    }

    @Override
    protected BusinessInfoResult getResultObj() {
        return new BusinessInfoResult();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        request.addParam("weid",weid);
        // shop_type is passed here as the int 0, where the goods request passes the string "0".
        request.addParam("shop_type",0);
        // lat and lng are the caller's position, sent as given. The distance field in the reply is
        // read back as a string, and nothing is computed from these values locally.
        request.addParam("lat",lat);
        request.addParam("lng",lng);


    }

    @Override
    protected void parseData(BusinessInfoResult result, IResponseItem ri) {
        if (ri.getResultData() instanceof BaseItem){
            BaseItem resultItem=(BaseItem) ri.getResultData();
            result.code=resultItem.getInt("code");
            result.msg=resultItem.getString("msg");
            List<BaseItem> items=resultItem.getItems("data|wechatsRow");
            if (items!=null){
                result.businessdetailList=new ArrayList<>();
               for (BaseItem item:items ){
                 BusinessDetail detail=new BusinessDetail();
                  // Every detail field is copied as a raw string with no conversion, so numeric
                  // values such as star, consumer_price, lng and lat reach the caller unparsed.
                  detail.belong_to_weid=item.getString("belong_to_weid");
                  detail.uid=item.getString("uid");
                  detail.name=item.getString("name");
                  detail.thumb=item.getString("thumb");
                  detail.displayorder=item.getString("displayorder");
                  detail.status=item.getString("status");
                  detail.city=item.getString("city");
                  detail.address=item.getString("address");
                  detail.star=item.getString("star");
                  detail.consumer_price=item.getString("consumer_price");
                   detail.distance=item.getString("distance");
                   detail.area=item.getString("area");
                   detail.businessarea=item.getString("businessarea");
                   detail.areaName=item.getString("areaName");
                   detail.phone=item.getString("phone");
                   detail.provinceName=item.getString("provinceName");
                 detail.cityName=item.getString("cityName");
                  detail.lng=item.getString("lng");
                  detail.lat=item.getString("lat");
                   detail.businessareaName=item.getString("businessareaName");
                  result.businessdetailList.add(detail);
               }
            }


            List<BaseItem> items1=resultItem.getItems("data|goodsList");
            if (items1!=null){
                // Goods entries map exactly as in the goods-only request, including "productprice"
                // going into privateprice.
                result.productList =new ArrayList<>();
                for (BaseItem item1:items1){
                    ActivityAreaModel model=new ActivityAreaModel();
                    model.id=item1.getString("id");
                    model.credit=item1.getString("credit");
                    model.title=item1.getString("title");
                    model.thumb=item1.getString("thumb");
                    model.description=item1.getString("description");
                    model.marketprice=item1.getString("marketprice");
                    model.privateprice=item1.getString("productprice");
                    model.viewcount=item1.getString("viewcount");
                    model.recount=item1.getString("recount");
                    model.shop_type=item1.getString("shop_type");
                    model.sales=item1.getString("sales");
                    model.max_commission=item1.getString("max_commission");
                    model.max_phone_fee=item1.getString("max_phone_fee");
                    model.dikouMoney=item1.getString("dikouMoney");
                    model.total=item1.getString("total");
                    model.comment_rank_avg=item1.getString("comment_rank_avg");
                    model.use_huafei=item1.getString("use_huafei");
                    result.productList.add(model);
                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        return "?act=home_wechats&";
    }
}
