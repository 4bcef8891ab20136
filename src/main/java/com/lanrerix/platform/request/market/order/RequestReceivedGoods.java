/*
 * Sends an order status change as an HTTP GET and reads back only code and msg. With apitype
 * "shangjia" it calls the business script with op=post, the member token, the order id and the
 * status field. Otherwise it calls the web API script with op=confirm, the user token and the
 * order id, leaving status unsent.
 */
package com.lanrerix.platform.request.market.order;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.order.data.ReceivedGoodsItem;

public class RequestReceivedGoods extends BaseRequest<ReceivedGoodsItem>{
	public String orderid;
	/**
	 * Sent only in the "shangjia" branch; the web API branch never adds it.
	 */
	public String status;
	/**
	 * Defaults to "" so the equals checks in buildParams and getTypeURL do not throw; assigning
	 * null would.
	 */
	public String apitype = "";
    /**
     * 构造器
     *
     * @param callback 结果回调
     */
    public RequestReceivedGoods(IReturnCallback<ReceivedGoodsItem> callback)
    {
        super(callback);
    }

    @Override
    protected ReceivedGoodsItem getResultObj()
    {
        return new ReceivedGoodsItem();
    }
    
    @Override
	protected void buildParams() {
    	if(apitype.equals("shangjia")){
    		request.setUrl("http://203.0.113.10/business.php" + getTypeURL());
    		request.setDataType(DataType.JSON);
    		request.setBodyType(DataType.JSON);
    		request.setMethod(DataType.HttpMethod.GET);
    		request.addParam("submodule", "8834woda");
    		request.addParam("op", "post");
    		request.addParam("token", PlatformConfig.getString("member_token"));
    		request.addParam("orderid", orderid);
    		request.addParam("status", status);
    	}else{
    	request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
  		request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.GET);
        request.addParam("submodule", "8834woda");
  		request.addParam("op", "confirm");
  		request.addParam("token", PlatformConfig.getString("token"));
  		request.addParam("orderid", orderid);
    	}
  	}
    @Override
	protected void parseData(ReceivedGoodsItem result, IResponseItem dataItem) {
        if(dataItem.getResultData() instanceof BaseItem){
            BaseItem item = (BaseItem) dataItem.getResultData();
            // code is read as an int and msg as a string; a non-BaseItem reply leaves both as
            // getResultObj created them.
            result.code =  item.getInt("code");
            result.msg = item.getString("msg");
        }
	}

	@Override
	protected String getTypeURL() {
    	if(apitype.equals("shangjia")){
    		return "?act=orderdetail&";
    	}else{
    		return "?act=user&";
    	}
	}

}
