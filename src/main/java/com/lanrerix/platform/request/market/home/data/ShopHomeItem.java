/*
 * Holds everything requestShopHome parses from the home-page reply: the code and msg, plain
 * strings about the app version and the shop, and lists of model objects. A list that
 * requestShopHome fills stays null when the reply lacks the matching array, and is empty when the
 * array is empty.
 */
package com.lanrerix.platform.request.market.home.data;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.model.HeadLineModel;
import com.lanrerix.client.model.HomeCategoryModel;
import com.lanrerix.client.model.HomeSpecialModel;
import com.lanrerix.client.model.HomeTopModel;
import com.lanrerix.client.model.WechatsListModel;
import com.lanrerix.client.ui.membership.money.HomeRemwechatsModel;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.chatting.data.ClientInfo;
import com.lanrerix.platform.request.comment.data.SubCommentResult;
import com.lanrerix.platform.request.exchange.ExchangeCatagory;

import java.util.ArrayList;

public class ShopHomeItem extends CommonResult {
    public int code;//response operate code
    public String msg;

    public ArrayList<HeadLineModel> headlist;
    public ArrayList<SubCommentResult> Commentlist;
    /**
     * Filled from the data|sender entries, each giving a sender and a sender_name.
     */
    public ArrayList<ClientInfo> ClientInfolist;
    public String  wechatsName;
    public String  new_version;
    public String  down_address;
    public String  android;
    public String  zhuanxianpeizi;
    //首页的数据
    public ArrayList<HomeRemwechatsModel> remwechatslist;
    public ArrayList<HomeSpecialModel> specialist;
    public ArrayList<HomeTopModel> homeTopList;
    public ArrayList<HomeCategoryModel> homecategoryList;
    public ArrayList<ActivityAreaModel> homeproductList;

    public ArrayList<WechatsListModel> wechatsList;

    public ArrayList<AdItem> adList;
    public ArrayList<ExchangeCatagory> excatagorytlist;
    public String  choujiang_url;
    public String  shop_thumb;
    public String  shop_name;
    /**
     * Read from data|gift|gift_desc.
     */
    public String  shop_desc;
    /**
     * Despite its name, requestShopHome stores the shop's full address here. It joins the
     * province, city, area and street from data|wechats_row with no separator.
     */
    public String  shop_gift_desc;
    public String  shop_gift_type;
    public String  shop_gift_phone;
    public String  shop_gift_distance;
    /**
     * lng and lat come from data|wechats_row in the reply, not from the coordinates sent with the
     * request.
     */
    public String  lng;
    public String  lat;
    public String  ads;



}
