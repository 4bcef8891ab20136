/*
 * Result holder that pairs a single address record (province through isdefault) with totals, a
 * merchant list and a menu list, and adds its own code and msg fields on top of CommonResult.
 */
package com.lanrerix.platform.request.market.exchange.data;

import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.request.market.interact.data.FreeExchangeMenu;

import java.util.ArrayList;

/**
 * 类描述：商家列表
 * 包名：com.lanrerix.platform.request.market.exchange.data.MerchantListItem.java
 */
public class MerchantListItem extends CommonResult {

    public String id;

    public String province;

    public String city;

    public String area;

    public String address;

    public String realname;

    public String mobile;

    public String weid;

    public String openid;

    public String isdefault;

    public String deleted;

    /**
     * total is a String, not a number; parse it before doing arithmetic on it.
     */
    public String total;

    public int code;

    public String msg;

    public String user_huafei;

    public String money;

    /**
     * One MerchantData per listed merchant; this class does not initialise it, so it is null until
     * assigned.
     */
    public ArrayList<MerchantData> merchantitem;

    /**
     * Menu entries of type FreeExchangeMenu; also left null until assigned.
     */
    public ArrayList<FreeExchangeMenu> menuList;

}
