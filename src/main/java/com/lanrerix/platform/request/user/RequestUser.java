/*
 * Fetches the logged-in user's profile with op=detail and the stored token, then copies the JSON
 * data object into a ReauestUserItem one field at a time. Every value except code is kept as a
 * string, including fees, points and expiry times. A result that is not a BaseItem leaves the item
 * at its defaults.
 */
package com.lanrerix.platform.request.user;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.user.data.ReauestUserItem;

public class RequestUser extends BaseRequest<ReauestUserItem> {

	public RequestUser(IReturnCallback<ReauestUserItem> cb) {
		super(cb);
	}

	@Override
	protected ReauestUserItem getResultObj() {
		return new ReauestUserItem();
	}

	@Override
	protected void buildParams() {
		// TODO 添加参数
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		
		request.addParam("submodule", "8834woda");
		request.addParam("op","detail");
		// This token is the only thing that identifies the user, so it must be stored in
		// PlatformConfig before the request starts.
		request.addParam("token", PlatformConfig.getString("token"));
	}

	@Override
	protected void parseData(ReauestUserItem item, IResponseItem httpResultItem) {
		// TODO 数据解析方法
		if(httpResultItem.getResultData() instanceof BaseItem){
			BaseItem info = (BaseItem) httpResultItem.getResultData();
			item.code =  info.getInt("code");
			item.msg =  info.getString("msg");
			// All profile keys sit directly under data, so a flat path such as data|mobile is
			// enough, and no arrays are read.
			item.id =  info.getString("data|id");
			item.weid =  info.getString("data|weid");
			item.from_user =  info.getString("data|from_user");
			item.from_user2 =  info.getString("data|from_user2");
			item.realname =  info.getString("data|realname");
			item.mobile =  info.getString("data|mobile");
			// data|token is only copied into the result; this class never writes it back to
			// PlatformConfig.
			item.token =  info.getString("data|token");
			item.expired_time =  info.getString("data|expired_time");
			item.phone_expired_time =  info.getString("data|phone_expired_time");
			
			item.register_mcids =  info.getString("data|register_mcids");
			item.flow_num =  info.getString("data|flow_num");
			item.flow_expire_time =  info.getString("data|flow_expire_time");
			item.province =  info.getString("data|province");
			item.city =  info.getString("data|city");
			
			item.operator =  info.getString("data|operator");
			item.platform =  info.getString("data|platform");
			item.brand =  info.getString("data|brand");
			item.version =  info.getString("data|version");
			item.createtime =  info.getString("data|createtime");
			
			// Lookups use the key names of the reply, such as levle, so renaming a field must not
			// change its lookup key.
			item.levle =  info.getString("data|levle");
			item.phone_fee =  info.getString("data|phone_fee");
			item.state =  info.getString("data|state");
			item.top_id =  info.getString("data|top_id");
			item.phone_expired_fee =  info.getString("data|phone_expired_fee");
			
			item.user_fee =  info.getString("data|user_fee");
			item.help_address =  info.getString("data|help_address");
			item.signStr =  info.getString("data|signStr");
			item.signDays =  info.getString("data|signDays");
            item.discount_pay_notice =  info.getString("data|discount_pay_notice");
			// about_url is read from the key data|abount. The key string, not the field name, is
			// what has to match the reply.
			item.about_url =  info.getString("data|abount");

            //积分相关
			item.points =  info.getString("data|points");
			item.private_transfer_ratio =  info.getString("data|private_transfer_ratio");
			item.check_order_url =  info.getString("data|check_order_url");
			
            // member_token and the card and bill URLs come straight from data as strings, with no
            // further checks.
            item.member_token =  info.getString("data|member_token");
            item.my_card_url =  info.getString("data|my_card_url");
            item.my_bill_url =  info.getString("data|my_bill_url");

		}
	}

	@Override
	protected String getTypeURL() {
		// TODO 数据的URI
		return "?act=user&";
	}
}
