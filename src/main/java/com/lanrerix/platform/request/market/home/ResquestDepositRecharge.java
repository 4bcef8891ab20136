/*
 * Requests the stored-value recharge rules for the weid the caller sets, and maps the reply into a
 * DepositRechargeResult. buildParams sends weid and the token from PlatformConfig. parseData reads
 * the description and remain_discount directly under data, and turns each entry of data|list into
 * a RechargeCard holding the amount paid, the stored amount and the returned coin and fee values.
 */
package com.lanrerix.platform.request.market.home;

import com.lanrerix.client.model.RechargeCard;
import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.home.data.DepositRechargeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 储值规则
 * 
 */
public class ResquestDepositRecharge extends BaseRequest<DepositRechargeResult> {
	/**
	 * An instance field, so each request object carries its own weid; it must be set before
	 * buildParams runs.
	 */
	public String weid;

	public ResquestDepositRecharge(
			IReturnCallback<DepositRechargeResult> callback) {
		super(callback);
	}

	@Override
	protected DepositRechargeResult getResultObj() {
		return new DepositRechargeResult();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.1/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule", "8834woda");
		request.addParam("weid", weid);
		request.addParam("token", PlatformConfig.getString("token"));

	}

	@Override
	protected void parseData(DepositRechargeResult result,
			IResponseItem responseItem) {
		if (responseItem.getResultData() instanceof BaseItem) {
			BaseItem resultBase = (BaseItem) responseItem.getResultData();
			result.code = resultBase.getInt("code");
			result.msg = resultBase.getString("msg");
			// desc and remain_discount sit directly under data, beside the list of recharge
			// options.
			result.desc = resultBase.getString("data|desc");
			result.remain_discount = resultBase.getString("data|remain_discount");
			List<BaseItem> typelist = resultBase.getItems("data|list");
			if (typelist != null) {
				// cardList is assigned only when data|list is present; otherwise it stays as
				// getResultObj created it.
				result.cardList = new ArrayList<RechargeCard>();
				for (BaseItem baseItem : typelist) {
					RechargeCard model = new RechargeCard();
					model.id = baseItem.getString("id");
					model.weid = baseItem.getString("weid");
					model.realpay = baseItem.getString("realpay");
					model.remain_money = baseItem.getString("remain_money");
					model.return_coin = baseItem.getString("return_coin");
					model.return_huafei = baseItem.getString("return_huafei");
					model.createtime = baseItem.getString("createtime");
					model.title = baseItem.getString("title");
					model.status = baseItem.getString("status");
					result.cardList.add(model);
				}
			}
		}

	}

	/**
	 * Selects the wechats_remain action for this request.
	 */
	@Override
	protected String getTypeURL() {
		return "?act=wechats_remain&";
	}

}
