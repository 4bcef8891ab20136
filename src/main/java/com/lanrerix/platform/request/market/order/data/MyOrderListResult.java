package com.lanrerix.platform.request.market.order.data;

import com.lanrerix.platform.base.data.CommonResult;

import java.util.ArrayList;

public class MyOrderListResult extends CommonResult {
    public String waitingPayCount;
    public ArrayList<MyOrder> myOrderlist;
    public String waitingSentGoodsCount;
    public String waitingReceiveGoodsCount;
    public String pickingOrderCount;
    public String prevNumber;
    public String prevSum;
    public String currentNumber;
    public String currentSum;
    public String currentMonthNumber;
    public String currentMonthSum;
}
