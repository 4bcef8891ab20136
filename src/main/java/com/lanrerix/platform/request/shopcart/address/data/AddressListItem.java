package com.lanrerix.platform.request.shopcart.address.data;

import com.lanrerix.client.model.AdressListModel;
import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class AddressListItem extends CommonResult {
    public ArrayList<AdressListModel> addresslist;
}
