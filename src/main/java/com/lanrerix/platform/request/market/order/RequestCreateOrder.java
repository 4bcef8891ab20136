/*
 * Creates a market order by POSTing a JSON body to an order-create path joined onto the shop
 * services base URL from PlatformConfig. The body carries the configured app id, an item id and a
 * quantity. It overrides the BaseRequest hooks that supply a fresh result object, build the
 * request and read the reply.
 */
package com.lanrerix.platform.request.market.order;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.order.data.CreateOrderResult;

public class RequestCreateOrder extends BaseRequest<CreateOrderResult>
{
	/**
	 * Both fields are read by buildParams, so set them before the request is built; as primitives
	 * they default to 0 when left unset.
	 */
	public long itemid;
	public long quantity;
	
    /**
     * 构造器
     *
     * @param callback 结果回调
     */
    public RequestCreateOrder(IReturnCallback<CreateOrderResult> callback)
    {
        super(callback);
    }

    @Override
    protected CreateOrderResult getResultObj()
    {
        return new CreateOrderResult();
    }
    @Override
	protected void buildParams() {
  		request.setUrl(PlatformConfig.getString("services_url_shop") + getTypeURL());
        request.setDataType(DataType.JSON);
        request.setBodyType(DataType.JSON);
        request.setMethod(DataType.HttpMethod.POST);
        request.addParam("appid", PlatformConfig.getString("client_market_appid"));
        request.addParam("itemid", itemid);
        request.addParam("quantity", quantity);
	}
    @Override
	protected void parseData(CreateOrderResult result, IResponseItem dataItem) {
        if(dataItem.getResultData() instanceof BaseItem){
            BaseItem item = (BaseItem) dataItem.getResultData();
        }
	}

	@Override
	protected String getTypeURL() {
		return "eeshop/order/create.action";
	}

}
