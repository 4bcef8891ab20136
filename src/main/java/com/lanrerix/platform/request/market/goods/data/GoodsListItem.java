package com.lanrerix.platform.request.market.goods.data;

import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.request.market.interact.data.FreeExchangeMenu;

import java.util.ArrayList;

public class GoodsListItem extends CommonResult {
    public ArrayList<FreeExchangeMenu> menuList;
    public ArrayList<ActivityAreaModel> goodsList;
}
