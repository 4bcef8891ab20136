/*
 * Loads one order's full detail by id, choosing between two backends. When apitype is "shangjia"
 * it calls the business script with the member token; otherwise it calls the web API script with
 * the user token and op=orderDetail. buildParams and getTypeURL branch on the same apitype test,
 * so the path suffix always matches the chosen script. parseData flattens the reply's data object
 * onto OrderDetailResult, builds an OrderAddress from its address sub-object, and builds a
 * MyOrderChildren list from its goodsList array.
 */
package com.lanrerix.platform.request.market.order;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.order.data.MyOrderChildren;
import com.lanrerix.platform.request.market.order.data.OrderAddress;
import com.lanrerix.platform.request.market.order.data.OrderDetailResult;

import java.util.ArrayList;
import java.util.List;

public class RequestOrderDetail extends BaseRequest<OrderDetailResult>
{
		/**
		 * orderid is sent as the id parameter in both branches; set it, and apitype if needed,
		 * before the request is built.
		 */
		public String orderid;
		/**
		 * Defaults to "" so the apitype.equals calls never see null unless a caller assigns null,
		 * which would throw a NullPointerException in buildParams.
		 */
		public String apitype = "";
    /**
     * 构造器
     *
     * @param callback 结果回调
     */	
    public RequestOrderDetail(IReturnCallback<OrderDetailResult> callback)
    {
        super(callback);
    }
    
    @Override
    protected OrderDetailResult getResultObj()
    {
        return new OrderDetailResult();
    }
    
    @Override
    protected void buildParams()
    {
    	// Only the exact, case-sensitive value "shangjia" selects this branch; any other value,
    	// including the default "", falls to the web API branch.
    	if(apitype.equals("shangjia")){
            request.setUrl("http://203.0.113.10/business.php" + getTypeURL());
            request.setDataType(DataType.JSON);
            request.setBodyType(DataType.JSON);
            request.setMethod(DataType.HttpMethod.GET);
            // This branch sends no op parameter; the action comes from act=orderdetail in
            // getTypeURL, and authentication uses the member_token config key rather than token.
            request.addParam("submodule", "8834woda");
            request.addParam("token", PlatformConfig.getString("member_token"));
            request.addParam("id", orderid);
    	}else{
            request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
            request.setDataType(DataType.JSON);
            request.setBodyType(DataType.JSON);
            request.setMethod(DataType.HttpMethod.GET);
            request.addParam("submodule", "8834woda");
    		request.addParam("op", "orderDetail");
    		request.addParam("token", PlatformConfig.getString("token"));
    		request.addParam("id", orderid);
    	}
    	
    }
    
    @Override
	protected void parseData(OrderDetailResult result, IResponseItem dataItem) {
        // A reply whose result data is not a BaseItem leaves every field, including address and
        // goodslist, as getResultObj created them.
        if(dataItem.getResultData() instanceof BaseItem){
            BaseItem item = (BaseItem) dataItem.getResultData();
            result.msg= item.getString("msg");
            // Unlike the list and receive requests, which read code with getInt, this result
            // stores code as a string.
            result.code = item.getString("code");
            // Every key here is a '|'-joined path beginning with data, matching the data|goodsList
            // path used for the goods below; each value is copied as a string.
            result.id = item.getString("data|id");
            result.weid = item.getString("data|weid");
            result.from_user = item.getString("data|from_user");
            result.ordersn = item.getString("data|ordersn");
            result.price = item.getString("data|price");
            result.status = item.getString("data|status");
            result.sendtype = item.getString("data|sendtype");
            result.paytype = item.getString("data|paytype");
            result.transid = item.getString("data|transid");
            result.goodstype = item.getString("data|goodstype");
            result.remark = item.getString("data|remark");
            result.addressid = item.getString("data|addressid");
            result.expresscom = item.getString("data|expresscom");
            result.expresssn = item.getString("data|expresssn");
            result.express = item.getString("data|express");
            result.goodsprice = item.getString("data|goodsprice");
            result.dispatch = item.getString("data|dispatch");
            result.dispatchprice = item.getString("data|dispatchprice");
            result.createtime = item.getString("data|createtime");
            result.shop_type = item.getString("data|shop_type");
            result.belong_to_weid = item.getString("data|belong_to_weid");
            result.exchange_code = item.getString("data|exchange_code");
            result.wechatsName = item.getString("data|wechatsName");
            result.phone_fee_price = item.getString("data|phone_fee_price");
            result.max_phone_fee = item.getString("data|max_phone_fee");
            result.proportion_money = item.getString("data|proportion_money");
            result.type = item.getString("data|type");
            result.flow_num = item.getString("data|flow_num");
            result.floworderid = item.getString("data|floworderid");
            result.flownote = item.getString("data|flownote");
            result.flowmsg = item.getString("data|flowmsg");
            result.is_exchange = item.getString("data|is_exchange");
            result.sent_number = item.getString("data|sent_number");
            result.delay = item.getString("data|delay");
            result.username = item.getString("data|username");
            result.mobile = item.getString("data|mobile");
            result.top_id = item.getString("data|top_id");
            result.confirmtime = item.getString("data|confirmtime");
            result.grade_code = item.getString("data|grade_code");
            result.store_phone_fee = item.getString("data|store_phone_fee");
            result.agent_phone_fee = item.getString("data|agent_phone_fee");
            result.totalCommission = item.getString("data|totalCommission");
            result.is_order_back = item.getString("data|is_order_back");
            result.total = item.getString("data|total");
            result.exchange_code = item.getString("data|exchange_code");
            result.from_source = item.getString("data|from_source");
            // mobile_sj and address_sj come from a wechats object nested in data, separate from
            // the buyer's mobile read above from data|mobile.
            result.mobile_sj = item.getString("data|wechats|mobile");
            result.address_sj = item.getString("data|wechats|address");
            
        	// The address object is always created and attached, even if the reply has no address
        	// section, so result.address is non-null after any BaseItem reply; its fields then
        	// hold whatever getString returns for absent keys.
        	OrderAddress orderAddress = new OrderAddress();
        	orderAddress.id = item.getString("data|address|id");
        	orderAddress.weid = item.getString("data|address|weid");
        	orderAddress.openid = item.getString("data|address|openid");
        	orderAddress.realname = item.getString("data|address|realname");
        	orderAddress.mobile = item.getString("data|address|mobile");
        	orderAddress.province = item.getString("data|address|province");
        	orderAddress.city = item.getString("data|address|city");
        	orderAddress.area = item.getString("data|address|area");
        	orderAddress.address = item.getString("data|address|address");
        	orderAddress.isdefault = item.getString("data|address|isdefault");
        	orderAddress.deleted = item.getString("data|address|deleted");
        	result.address = orderAddress;
        	
        	// Unlike RequestMyOrderList, goodslist is assigned only when the array is present;
        	// with no goodsList it keeps its prior value from getResultObj. A two-item goodsList
        	// gives a list of two MyOrderChildren in reply order.
        	List<BaseItem> goodsList = item.getItems("data|goodsList");
        	if(goodsList!=null){
                result.goodslist= new ArrayList<MyOrderChildren>();
                for(BaseItem resultItem : goodsList){
                	MyOrderChildren myOrderChildren4MyOrder = new MyOrderChildren();
    				myOrderChildren4MyOrder.id = resultItem.getString("id");
    				myOrderChildren4MyOrder.weid = resultItem.getString("weid");
    				myOrderChildren4MyOrder.orderid = resultItem.getString("orderid");
    				myOrderChildren4MyOrder.goodsid = resultItem.getString("goodsid");
    				myOrderChildren4MyOrder.price = resultItem.getString("price");
    				myOrderChildren4MyOrder.total = resultItem.getString("total");
    				myOrderChildren4MyOrder.optionid = resultItem.getString("optionid");
    				myOrderChildren4MyOrder.createtime = resultItem.getString("createtime");
    				myOrderChildren4MyOrder.optionname = resultItem.getString("optionname");
    				myOrderChildren4MyOrder.title = resultItem.getString("title");
    				myOrderChildren4MyOrder.thumb = resultItem.getString("thumb");
    				myOrderChildren4MyOrder.shop_type = resultItem.getString("shop_type");
    				// These two return-status fields are read here but not in RequestMyOrderList,
    				// which instead reads iscomment and comment.
    				myOrderChildren4MyOrder.backStatusStr = resultItem.getString("backStatusStr");
    				myOrderChildren4MyOrder.is_order_back = resultItem.getString("is_order_back");
    				result.goodslist.add(myOrderChildren4MyOrder);
                }
        	}
        }
	}

	@Override
	protected String getTypeURL() {
    	if(apitype.equals("shangjia")){
    		// Paired with the business script URL in buildParams; the else branch pairs act=user
    		// with the web API script.
    		return "?act=orderdetail&";
    	}else{
    		return "?act=user&";
    	}
	}
}
