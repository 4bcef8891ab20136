/*
 * Places an order for a chosen package and payment method. A JSON GET with act=discount_pay_order
 * sends the fixed submodule value, the stored token and the two ids below, and the reply is
 * flattened into one PayTypeItem. Besides code and msg, that item holds the order record, a group
 * of ali_ prefixed fields, the title, desc and price, and a group of wx_ prefixed and related
 * fields.
 */
package com.lanrerix.platform.request.balance;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.balance.data.PayTypeItem;

/**
 * 支付方式
 * 
 */
public class RequestPayType extends BaseRequest<PayTypeItem>
{
	public RequestPayType(IReturnCallback<PayTypeItem> callback)
	{
		super(callback);
	}
	
	@Override
	protected PayTypeItem getResultObj()
	{
		return new PayTypeItem();
	}
	
	/**
	 * Both ids are read when buildParams runs, so they must be set first; a null id is handed to
	 * addParam as it is.
	 */
	public String discountpayid;						// 套餐id
	public String paytypeid;							// 支付方式id
	
	@Override
	protected void buildParams()
	{
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("discount_pay_id", discountpayid);
		request.addParam("paytypeid", paytypeid);
	}
	
	@Override
	protected void parseData(PayTypeItem result, IResponseItem item)
	{
		// With any other result type the item keeps its defaults; code is read with getInt and
		// every other field as a string.
		if (item.getResultData() instanceof BaseItem)
		{	
			BaseItem baseItem = (BaseItem)item.getResultData();
			result.code = baseItem.getInt("code");
			result.msg = baseItem.getString("msg");
			
			// All field groups are read whatever paytypeid was sent, so fields a reply lacks get
			// whatever BaseItem.getString returns for a missing key.
			result.id = baseItem.getString("data|id");
			result.weid = baseItem.getString("data|weid");
			result.from_user = baseItem.getString("data|from_user");
			result.card_type = baseItem.getString("data|card_type");
			result.card_no = baseItem.getString("data|card_no");
			result.m_time = baseItem.getString("data|m_time");
			result.act_type = baseItem.getString("data|act_type");
			result.note = baseItem.getString("data|note");
			result.flow_num = baseItem.getString("data|flow_num");
			result.flow_num_commission = baseItem.getString("data|flow_num_commission");
			result.top_id = baseItem.getString("data|top_id");
			result.fee_type = baseItem.getString("data|fee_type");
			result.trade_no = baseItem.getString("data|trade_no");
			result.phone_fee_balance = baseItem.getString("data|phone_fee_balance");
			result.commission_balance = baseItem.getString("data|commission_balance");
			result.discount_pay_id = baseItem.getString("data|discount_pay_id");
			result.paytypeid = baseItem.getString("data|paytypeid");
			
			result.out_trade_no = baseItem.getString("data|out_trade_no");
			result.ali_partner = baseItem.getString("data|ali_partner");
			result.ali_seller_id = baseItem.getString("data|ali_seller_id");
			result.ali_private_key = baseItem.getString("data|ali_private_key");
			result.ali_notify_url = baseItem.getString("data|ali_notify_url");
			
			result.title = baseItem.getString("data|title");
			result.desc  = baseItem.getString("data|desc");
			result.price = baseItem.getString("data|price");
			
			result.nonce_str = baseItem.getString("data|nonce_str");
			result.prepay_id = baseItem.getString("data|prepay_id");
			result.result_code = baseItem.getString("data|result_code");
			result.return_code = baseItem.getString("data|return_code");
			result.return_msg = baseItem.getString("data|return_msg");
			result.sign = baseItem.getString("data|sign");
			result.trade_type = baseItem.getString("data|trade_type");
			result.wx_appid = baseItem.getString("data|wx_appid");
			result.wx_appsecret = baseItem.getString("data|wx_appsecret");
			result.wx_key = baseItem.getString("data|wx_key");
			result.wx_mch_id = baseItem.getString("data|wx_mch_id");
			result.wx_confirmpay_url = baseItem.getString("data|wx_confirmpay_url");
		}
		
	}
	
	@Override
	protected String getTypeURL()
	{
		return "?act=discount_pay_order&";
	}
}
