/*
 * Fetches a page of the user's orders with an HTTP GET and turns the JSON reply into a
 * MyOrderListResult. The GET carries the saved token plus the status, page and shop_type filters.
 * buildParams reads the three public fields, so callers fill them in first. parseData copies code
 * and msg, then walks the data array, building one MyOrder per entry and, inside each, one
 * MyOrderChildren per goodsList entry. Every order field is copied as a string under the same key
 * it has in the reply.
 */
package com.lanrerix.platform.request.market.order;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.order.data.MyOrder;
import com.lanrerix.platform.request.market.order.data.MyOrderChildren;
import com.lanrerix.platform.request.market.order.data.MyOrderListResult;

import java.util.ArrayList;
import java.util.List;

public class RequestMyOrderList extends BaseRequest<MyOrderListResult>
{
	/**
	 * page starts as an empty string while status and shop_type start as null, so unset filters
	 * are passed to addParam as "" and null respectively.
	 */
	public String page="";
	public String status;
	public String shop_type;
    /**
     * 构造器
     *
     * @param callback 结果回调
     */	
    public RequestMyOrderList(IReturnCallback<MyOrderListResult> callback)
    {
        super(callback);
    }
    
    @Override
    protected MyOrderListResult getResultObj()
    {
        return new MyOrderListResult();
    }
    
    @Override
    protected void buildParams()
    {
        // The endpoint is the script URL with getTypeURL appended, which opens the query string
        // with act=user. The op parameter separates this call from RequestOrderDetail, which uses
        // the same act=user prefix with op=orderDetail.
        request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
    	request.addParam("op", "orders");
    	// The token comes from the "token" config key; RequestOrderDetail and RequestReceivedGoods
    	// use "member_token" instead when apitype is "shangjia".
    	request.addParam("token", PlatformConfig.getString("token"));
    	request.addParam("status", status);
    	request.addParam("page", page);
    	request.addParam("shop_type", shop_type);
    }
    
    @Override
	protected void parseData(MyOrderListResult result, IResponseItem dataItem) {
        // Any reply that is not a BaseItem leaves the result exactly as getResultObj created it,
        // with myOrderlist not assigned.
        if(dataItem.getResultData() instanceof BaseItem){
            BaseItem item = (BaseItem) dataItem.getResultData();
            result.code= item.getInt("code");
            result.msg = item.getString("msg");
            List<BaseItem> datas = item.getItems("data");
            // The list is created before the null check, so a reply without a data array still
            // yields an empty, non-null list; data holding two orders gives a list of size two, in
            // reply order.
            result.myOrderlist= new ArrayList<MyOrder>();
            if(datas != null){
            	for(BaseItem resultItem : datas){
            		MyOrder myOrder = new MyOrder();
            		myOrder.id = resultItem.getString("id");
            		myOrder.weid = resultItem.getString("weid");
            		myOrder.from_user = resultItem.getString("from_user");
            		myOrder.ordersn = resultItem.getString("ordersn");
            		myOrder.totalFee = resultItem.getString("totalFee");
            		myOrder.price = resultItem.getString("price");
            		myOrder.status = resultItem.getString("status");
            		myOrder.sendtype = resultItem.getString("sendtype");
            		myOrder.paytype = resultItem.getString("paytype");
            		myOrder.transid = resultItem.getString("transid");
            		myOrder.goodstype = resultItem.getString("goodstype");
            		myOrder.remark = resultItem.getString("remark");
            		myOrder.addressid = resultItem.getString("addressid");
            		myOrder.expresscom = resultItem.getString("expresscom");
            		myOrder.expresssn = resultItem.getString("expresssn");
            		myOrder.express = resultItem.getString("express");
            		myOrder.goodsprice = resultItem.getString("goodsprice");
            		myOrder.dispatchprice = resultItem.getString("dispatchprice");
            		myOrder.dispatch = resultItem.getString("dispatch");
            		myOrder.createtime = resultItem.getString("createtime");
            		myOrder.shop_type = resultItem.getString("shop_type");
            		myOrder.wechatsName = resultItem.getString("wechatsName");
            		myOrder.statusDesc = resultItem.getString("statusDesc");
            		myOrder.belong_to_weid = resultItem.getString("belong_to_weid");
            		myOrder.exchange_code = resultItem.getString("exchange_code");
            		myOrder.is_exchange = resultItem.getString("is_exchange");
            		myOrder.sent_number = resultItem.getString("sent_number");
            		myOrder.delay = resultItem.getString("delay");
            		myOrder.username = resultItem.getString("username");
            		myOrder.mobile = resultItem.getString("mobile");
            		myOrder.top_id = resultItem.getString("top_id");
            		myOrder.confirmtime = resultItem.getString("confirmtime");
            		
            		List<BaseItem> goodsList = resultItem.getItems("goodsList");
                    // Likewise each order gets an empty children list even when goodsList is
                    // absent, so callers can iterate it without a null check.
                    myOrder.childrenlist= new ArrayList<MyOrderChildren>();
            		if(goodsList != null){
            			for(BaseItem myItem : goodsList){
            				MyOrderChildren myOrderChildren4MyOrder = new MyOrderChildren();
            				myOrderChildren4MyOrder.id = myItem.getString("id");
            				myOrderChildren4MyOrder.weid = myItem.getString("weid");
            				myOrderChildren4MyOrder.orderid = myItem.getString("orderid");
            				myOrderChildren4MyOrder.goodsid = myItem.getString("goodsid");
            				myOrderChildren4MyOrder.price = myItem.getString("price");
            				myOrderChildren4MyOrder.total = myItem.getString("total");
            				myOrderChildren4MyOrder.optionid = myItem.getString("optionid");
            				myOrderChildren4MyOrder.createtime = myItem.getString("createtime");
            				myOrderChildren4MyOrder.optionname = myItem.getString("optionname");
            				myOrderChildren4MyOrder.title = myItem.getString("title");
            				myOrderChildren4MyOrder.thumb = myItem.getString("thumb");
            				myOrderChildren4MyOrder.shop_type = myItem.getString("shop_type");
            				myOrderChildren4MyOrder.iscomment = myItem.getString("iscomment");
            				myOrderChildren4MyOrder.comment = myItem.getString("comment");
            				myOrder.childrenlist.add(myOrderChildren4MyOrder);
            			}
            			
            		}
            		// The order is added only after its goods are attached, so every entry in the
            		// list already carries its children.
            		result.myOrderlist.add(myOrder);
            	}
            	
            }
        }
	}

	@Override
	protected String getTypeURL() {
		// Ends with '&' and is appended directly to the script URL in buildParams.
		return "?act=user&";
	}
}
