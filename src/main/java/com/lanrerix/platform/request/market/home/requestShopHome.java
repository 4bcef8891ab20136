/*
 * Fetches the shop home page from the web API and unpacks the reply into a ShopHomeItem.
 * buildParams sends a GET with act=home and the static weid, shoptype, lng and lat. These are
 * shared by all instances, so they must be set before each request is built, and the last values
 * set are the ones sent. parseData reads code and msg, then scalar strings from data, data|gift
 * and data|wechats_row. It then walks six arrays under data and builds one model per entry, adding
 * them in reply order.
 */
package com.lanrerix.platform.request.market.home;

import android.util.Log;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.model.HomeCategoryModel;
import com.lanrerix.client.model.HomeSpecialModel;
import com.lanrerix.client.model.HomeTopModel;
import com.lanrerix.client.ui.membership.money.HomeRemwechatsModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.chatting.data.ClientInfo;
import com.lanrerix.platform.request.market.home.data.ShopHomeItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class requestShopHome extends BaseRequest<ShopHomeItem> {
    /**
     * Static, so one value serves every requestShopHome in the process; setting it for one request
     * changes it for all later ones.
     */
    public static String weid;
    public static String shoptype;
    public static String lng;
    public static String lat;

    public requestShopHome(IReturnCallback<ShopHomeItem> callback) {
        super(callback);
    }

    @Override
    protected ShopHomeItem getResultObj() {
        return new ShopHomeItem();
    }

    @Override
    protected void buildParams() {
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
        // Read at build time from the static fields and passed to addParam as they are.
        request.addParam("weid", weid);
        request.addParam("shop_type", shoptype);
        request.addParam("lng", lng);
        request.addParam("lat", lat);




    }

    @Override
    protected void parseData(ShopHomeItem info, IResponseItem responseItem) {

        // Any other result type leaves info untouched, with every list still null.
        if (responseItem.getResultData() instanceof BaseItem) {
            BaseItem item = (BaseItem) responseItem.getResultData();
            // Only code is read as an int; msg and every other field here stay strings.
            info.code=item.getInt("code");
            info.msg=item.getString("msg");
            info.wechatsName=item.getString("data|wechatsName");
            info.new_version=item.getString("data|new_version");
            info.down_address=item.getString("data|down_address");
            info.android=item.getString("data|android");
            info.zhuanxianpeizi=item.getString("data|zhuanxianpeizi");

            // The shop's name, thumb and description come from the gift object, while its location
            // and phone come from wechats_row.
            info.shop_thumb=item.getString("data|gift|thumb");
            info.shop_name=item.getString("data|gift|name");
            info.shop_desc=item.getString("data|gift|gift_desc");
            // The four address parts are joined with no separator. If getString returns null for
            // one of them, Java concatenation writes the text "null" in its place, so
            // "A"+"B"+null+"D" gives "ABnullD".
            info.shop_gift_desc=item.getString("data|wechats_row|provinceName")+item.getString("data|wechats_row|cityName")+item.getString("data|wechats_row|areaName")+item.getString("data|wechats_row|address");
            info.shop_gift_type=item.getString("data|gift|gift_type");
            info.shop_gift_phone=item.getString("data|wechats_row|phone");
            info.shop_gift_distance=item.getString("data|wechats_row|distance");

            info.lng=item.getString("data|wechats_row|lng");
            info.lat=item.getString("data|wechats_row|lat");
            info.ads=item.getString("data|ads");

            // info.adList ends up as an empty list here. The local adList below holds the
            // data|sender entries, and those become ClientInfo objects instead.
            info.adList = new ArrayList<AdItem>();
            List<BaseItem> adList = item.getItems("data|sender");
            // A missing array leaves the target list null, while an empty array gives an empty
            // list, so callers must check for null. Every array below follows the same rule.
            if (adList != null) {
                info.ClientInfolist = new ArrayList<>();
                for (Iterator iterator = adList.iterator(); iterator.hasNext();) {
                    // The raw Iterator returns Object, so each entry is cast back to BaseItem.
                    // Keys inside an entry are plain names, not pipe paths.
                    BaseItem obj = (BaseItem) iterator.next();
                    ClientInfo model = new ClientInfo();
                    model.sender=obj.getString("sender");
                    model.sender_name=obj.getString("sender_name");

                    info.ClientInfolist.add(model);
                }

            }

            // Entries of data|top become HomeTopModel banners with id, advname, link and thumb.
            List<BaseItem> hotList = item.getItems("data|top");
            if (hotList != null) {
                info.homeTopList = new ArrayList<>();
                for (Iterator iterator = hotList.iterator(); iterator.hasNext();) {
                    BaseItem obj = (BaseItem) iterator.next();
                    HomeTopModel model = new HomeTopModel();
                    model.id=obj.getString("id");
                    model.advname=obj.getString("advname");
                    model.link=obj.getString("link");
                    model.thumb=obj.getString("thumb");

                    info.homeTopList.add(model);
                }

            }

            // Each data|category entry becomes a HomeCategoryModel built only from that entry's
            // own keys.
            List<BaseItem> homecategoryList = item.getItems("data|category");
            if (homecategoryList != null) {
                info.homecategoryList = new ArrayList<>();
                for (Iterator iterator = homecategoryList.iterator(); iterator.hasNext();) {
                    BaseItem obj = (BaseItem) iterator.next();
                    HomeCategoryModel model = new HomeCategoryModel();
                    model.descriptions=obj.getString("descriptions");
                    model.enabled=obj.getString("enabled");
                    model.id=obj.getString("id");
                    model.name=obj.getString("name");
                    model.title=obj.getString("title");
                    model.isrecommand=obj.getString("isrecommand");
                    model.parentid=obj.getString("parentid");
                    model.shop_type=obj.getString("shop_type");
                    model.enabled=obj.getString("enabled");
                    model.thumb=obj.getString("thumb");
                    model.weid=obj.getString("weid");
                    model.url=obj.getString("url");
                    // Writes each category id to the Android log under the tag "tag", once per
                    // entry.
                    Log.i("tag",model.id+"==ww");

                    info.homecategoryList.add(model);
                }

            }

            // Each data|product entry becomes an ActivityAreaModel. All values stay strings, so
            // prices and counts must be parsed by whoever uses them.
            List<BaseItem> homeproductList = item.getItems("data|product");
            if (homeproductList != null) {
                info.homeproductList = new ArrayList<>();
                for (Iterator iterator = homeproductList.iterator(); iterator.hasNext();) {
                    BaseItem obj = (BaseItem) iterator.next();
                    ActivityAreaModel model = new ActivityAreaModel();
                    model.id=obj.getString("id");
                    model.credit=obj.getString("credit");
                    model.title=obj.getString("title");
                    model.thumb=obj.getString("thumb");
                    model.description=obj.getString("description");
                    model.marketprice=obj.getString("marketprice");
                    // privateprice is filled from the reply key productprice, not from a key of
                    // the same name.
                    model.privateprice=obj.getString("productprice");
                    model.viewcount=obj.getString("viewcount");
                    model.recount=obj.getString("recount");
                    model.shop_type=obj.getString("shop_type");
                    model.sales=obj.getString("sales");
                    model.max_commission=obj.getString("max_commission");
                    model.max_phone_fee=obj.getString("max_phone_fee");
                    model.dikouMoney=obj.getString("dikouMoney");
                    model.total=obj.getString("total");

                    model.comment_rank_avg=obj.getString("comment_rank_avg");
                    model.use_huafei=obj.getString("use_huafei");
                    info.homeproductList.add(model);
                }

            }


            // The reply spells this key remWechats, with a capital W, and its entries feed
            // remwechatslist.
            List<BaseItem> remwechatslist = item.getItems("data|remWechats");
            if (remwechatslist != null) {
                info.remwechatslist = new ArrayList<>();
                for (Iterator iterator = remwechatslist.iterator(); iterator.hasNext();) {
                    BaseItem obj = (BaseItem) iterator.next();
                    HomeRemwechatsModel model = new HomeRemwechatsModel();
                    model.belong_to_weid=obj.getString("belong_to_weid");
                    model.uid=obj.getString("uid");
                    model.name=obj.getString("name");
                    model.thumb=obj.getString("thumb");
                    model.displayorder=obj.getString("displayorder");
                    model.weid=obj.getString("weid");



                    info.remwechatslist.add(model);
                }

            }

            // data|special entries become HomeSpecialModel items, each carrying its own url and
            // type strings.
            List<BaseItem> specialist = item.getItems("data|special");
            if (specialist != null) {
                info.specialist = new ArrayList<>();
                for (Iterator iterator = specialist.iterator(); iterator.hasNext();) {
                    BaseItem obj = (BaseItem) iterator.next();
                    HomeSpecialModel model = new HomeSpecialModel();
                    model.weid=obj.getString("weid");
                    model.advname=obj.getString("advname");
                    model.thumb=obj.getString("thumb");
                    model.type=obj.getString("type");
                    model.url=obj.getString("url");
                    model.title=obj.getString("title");
                    info.specialist.add(model);
                }

            }

        }
    }

    @Override
    protected String getTypeURL() {
        // Selects the home action, which buildParams appends to the base URL.
        return "?act=home&";
    }
}
