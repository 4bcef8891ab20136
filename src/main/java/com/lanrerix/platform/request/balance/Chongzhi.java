/*
 * Sends a recharge request as a JSON GET with act=chongzhi_fenxiao, carrying the fixed submodule
 * value, the stored token and a card number and password. It copies code, msg, info and weid from
 * the reply into a ChongzhiResult.
 */
package com.lanrerix.platform.request.balance;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.balance.data.ChongzhiResult;

/**
 * @ClassName: Chongzhi
 * @Description: 充值请求
 */
public class Chongzhi extends BaseRequest<ChongzhiResult>
{
	public String	account;
	public String	verification;
	public int		chargeType;
	public int		seriesType;
	/**
	 * ka_no and ka_psw must be assigned before buildParams runs; they are sent as ka_number and
	 * ka_pass.
	 */
	public String ka_no;
	public String ka_psw;
	public String ka_balance;
	
	public Chongzhi(IReturnCallback<ChongzhiResult> callback)
	{
		super(callback);
	}

	@Override
	protected ChongzhiResult getResultObj()
	{
		return new ChongzhiResult();
	}

	@Override
	protected void buildParams()
	{
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setBodyType(DataType.JSON);
		request.setDataType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("token", PlatformConfig.getString("token"));
		request.addParam("ka_number", ka_no);
		request.addParam("ka_pass", ka_psw);
	}

	@Override
	protected void parseData(ChongzhiResult result, IResponseItem item)
	{
		// A reply that is not a BaseItem leaves result untouched; code is read as an int, the rest
		// as strings.
		if (item.getResultData() instanceof BaseItem)
		{	
			BaseItem baseItem = (BaseItem)item.getResultData();
			result.code = baseItem.getInt("code");
			result.msg = baseItem.getString("msg");
			result.info = baseItem.getString("data|info");
			result.weid = baseItem.getString("data|weid");

		}
	}

	@Override
	protected String getTypeURL()
	{
		return "?act=chongzhi_fenxiao&";
	}
}
