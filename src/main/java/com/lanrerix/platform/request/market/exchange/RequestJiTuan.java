/*
 * Loads a group discovery page from one get_wechats reply: banners, categories, merchants,
 * recommended merchants, shortcut icons and headlines. Its query values live in public static
 * fields, so every instance shares them and they keep their last assignment between requests; they
 * must be set before buildParams runs. buildParams sends them with a fixed weid of "19" and the
 * config token. parseData copies each JSON array under data into its own list on a ShopHomeItem,
 * and leaves any list whose key is absent unassigned, except adList.
 */
package com.lanrerix.platform.request.market.exchange;

import android.util.Log;

import com.lanrerix.client.model.HeadLineModel;
import com.lanrerix.client.model.HomeCategoryModel;
import com.lanrerix.client.model.HomeTopModel;
import com.lanrerix.client.model.WechatsListModel;
import com.lanrerix.client.ui.membership.money.HomeRemwechatsModel;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.exchange.ExchangeCatagory;
import com.lanrerix.platform.request.market.home.data.ShopHomeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现 集团
 */
public class RequestJiTuan extends BaseRequest<ShopHomeItem> {
    /**经度*/

    public static String longitude;
    /**纬度*/
    public static String latitude;
    /**所在的城市*/
    public static String address;
    /**
     * current and shoptype are static like the location fields. A value set for one request is
     * sent again by every later request until it is changed.
     */
    public static String current;
    public static String shoptype;
    public RequestJiTuan(IReturnCallback<ShopHomeItem> callback) {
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
        request.addParam("submodule","8834woda");
        // weid is fixed at "19" here rather than read from config. address is sent exactly as
        // stored in the static field, with no encoding.
        request.addParam("weid","19");
        request.addParam("shop_type",shoptype);
        request.addParam("address",address);
        request.addParam("lat",latitude);
        request.addParam("lng",longitude);
        // The static current field is sent as the current parameter, next to the token from
        // PlatformConfig.
        request.addParam("current",current);
        request.addParam("token",PlatformConfig.getString("token"));
    }

    @Override
    protected void parseData(ShopHomeItem result, IResponseItem item) {
        if (item.getResultData() instanceof BaseItem) {
            BaseItem bs = (BaseItem) item.getResultData();
            // code and msg sit at the top level of the reply. The other single values, such as
            // wechatsName and choujiang_url, are read from under data.
            result.code = bs.getInt("code");
            result.msg = bs.getString("msg");
            result.wechatsName=bs.getString("data|wechatsName");
            result.choujiang_url=bs.getString("data|choujiang_url");//抽奖页面的链接
            // adList is always replaced with a new empty list and nothing in this parser adds to
            // it, so callers see an empty list rather than null.
            result.adList = new ArrayList<>();
            List<BaseItem> top = bs.getItems("data|top");
            // Banner entries keep only id, advname, link and thumb. Without data|top, homeTopList
            // stays unassigned.
            if (top != null) {
                result.homeTopList = new ArrayList<HomeTopModel>();
                for (BaseItem ba : top) {
                    HomeTopModel tm = new HomeTopModel();
                    tm.id = ba.getString("id");
                    tm.advname = ba.getString("advname");
                    tm.link = ba.getString("link");
                    tm.thumb = ba.getString("thumb");
                    result.homeTopList.add(tm);
                }
            }
            List<BaseItem> homeparent = bs.getItems("data|category");
            // Category entries carry their parentid and shop_type as sent, and each id is also
            // written to the Android log.
            if (homeparent != null) {
                result.homecategoryList = new ArrayList<HomeCategoryModel>();
                for (BaseItem ba : homeparent) {
                    HomeCategoryModel cm = new HomeCategoryModel();
                    cm.descriptions = ba.getString("descriptions");
                    cm.enabled = ba.getString("enabled");
                    cm.id = ba.getString("id");
                    cm.name = ba.getString("name");
                    cm.isrecommand = ba.getString("isrecommand");
                    cm.parentid = ba.getString("parentid");
                    cm.shop_type = ba.getString("shop_type");
                    cm.enabled = ba.getString("enabled");
                    cm.thumb = ba.getString("thumb");
                    cm.weid = ba.getString("weid");
                    Log.i("tag",cm.id+"==ww");
                    result.homecategoryList.add(cm);
                }
            }
            List<BaseItem> wechatsList = bs.getItems("data|wechatsList");

            // Merchant entries under data|wechatsList take the fields RequestJiTuanPage reads,
            // plus the goods_ and businessArea fields.
            if (wechatsList != null) {
                result.wechatsList = new ArrayList<WechatsListModel>();
                for (BaseItem ba : wechatsList) {
                    WechatsListModel wm = new WechatsListModel();
                    wm.belong_to_weid = ba.getString("belong_to_weid");
                    wm.uid = ba.getString("uid");
                    wm.name = ba.getString("name");
                    wm.thumb = ba.getString("thumb");
                    wm.displayorder = ba.getString("displayorder");
                    wm.status = ba.getString("status");
                    wm.city = ba.getString("city");//城市
                    wm.address = ba.getString("address");
                    wm.star = ba.getString("star");
                    wm.consumer_price = ba.getString("consumer_price");
                    wm.is_credit = ba.getString("is_credit");
                    wm.max_phone_fee = ba.getString("max_phone_fee");
                    wm.proportion_money = ba.getString("proportion_money");
                    wm.is_dikou = ba.getString("is_dikou");
                    wm.is_discount = ba.getString("is_discount");
                    wm.distance = ba.getString("distance");
                    wm.goods_title = ba.getString("goods_title");
                    wm.goods_marketprice = ba.getString("goods_marketprice");
                    wm.goods_productprice = ba.getString("goods_productprice");
                    wm.goods_credit = ba.getString("goods_credit");
                    wm.businessArea = ba.getString("businessArea");
                    result.wechatsList.add(wm);
                }
            }

            List<BaseItem> remList = bs.getItems("data|remWechats");

            // Recommended merchants under data|remWechats keep a shorter set of fields and, unlike
            // wechatsList, also record weid.
            if (remList != null) {
                result.remwechatslist = new ArrayList<HomeRemwechatsModel>();
                for (BaseItem ba : remList) {
                    HomeRemwechatsModel wm = new HomeRemwechatsModel();
                    wm.belong_to_weid = ba.getString("belong_to_weid");
                    wm.uid = ba.getString("uid");
                    wm.name = ba.getString("name");
                    wm.thumb = ba.getString("thumb");
                    wm.displayorder = ba.getString("displayorder");

                    wm.weid = ba.getString("weid");

                    result.remwechatslist.add(wm);
                }
            }

            List<BaseItem> fList = bs.getItems("data|findicon");
            // Shortcut icons from data|findicon become ExchangeCatagory entries with id, thumb,
            // link, field and title.
            if (fList != null) {
                result.excatagorytlist = new ArrayList<ExchangeCatagory>();
                for (BaseItem ba : fList) {
                    ExchangeCatagory ec = new ExchangeCatagory();
                    ec.id = ba.getString("id");
                    ec.thumb = ba.getString("thumb");
                    ec.link = ba.getString("link");
                    ec.field = ba.getString("field");
                    ec.title = ba.getString("title");
                    result.excatagorytlist.add(ec);
                }
            }

            List<BaseItem> hlist = bs.getItems("data|express_news");
            // Headlines from data|express_news fill headlist, each with id, weid, sign, title and
            // url.
            if (hlist != null) {
                result.headlist = new ArrayList<HeadLineModel>();
                for (BaseItem ba : hlist) {
                    HeadLineModel hlm = new HeadLineModel();
                    hlm.id = ba.getString("id");
                    hlm.weid = ba.getString("weid");
                    hlm.sign = ba.getString("sign");
                    hlm.title = ba.getString("title");
                    hlm.url = ba.getString("url");
                    result.headlist.add(hlm);
                }
            }
        }
    }

    @Override
    protected String getTypeURL() {
        // buildParams appends this action string directly to the base address.
        return "?act=get_wechats&";
    }
}
