/*
 * Requests the message list with a GET to act=message, passing the weid value from PlatformConfig,
 * and turns each entry under data into a MessageModel. As in the other requests, buildParams sets
 * up the call and parseData fills the MessageItem created by getResultObj.
 */
package com.lanrerix.platform.request.newplatform.msg;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.request.BaseRequest;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.newplatform.msg.data.MessageItem;
import com.lanrerix.platform.request.newplatform.msg.data.MessageModel;

import java.util.ArrayList;
import java.util.List;

public class RequestMessage extends BaseRequest<MessageItem> {

	public RequestMessage(IReturnCallback<MessageItem> callback) {
		super(callback);
	}

	@Override
	protected MessageItem getResultObj() {
		return new MessageItem();
	}

	@Override
	protected void buildParams() {
		request.setUrl("http://203.0.113.10/webapi.php" + getTypeURL());
		request.setDataType(DataType.JSON);
		request.setBodyType(DataType.JSON);
		request.setMethod(DataType.HttpMethod.GET);
		request.addParam("submodule","8834woda");
		// The parameter is sent as weid, but its value is read from the config key wedid, so both
		// spellings must be kept as they are.
		request.addParam("weid", PlatformConfig.getString("wedid"));
	}

	@Override
	protected void parseData(MessageItem resultObj, IResponseItem responseItem) {
		if (responseItem.getResultData() instanceof BaseItem) {
			BaseItem resp = (BaseItem) responseItem.getResultData();
			resultObj.code = resp.getInt("code");
			resultObj.msg = resp.getString("msg");

			// The list is only created when getItems returns non-null, so a reply without a data
			// list leaves msglist as MessageItem initialised it and not as an empty list.
			List<BaseItem> msgList = resp.getItems("data");
			if (msgList!=null) {
				resultObj.msglist =new ArrayList<>();
				// Entries are added in response order, and each one gets a new MessageModel with
				// its six string fields.
				for (BaseItem item : msgList) {
					MessageModel model=new MessageModel();
					model.id=item.getString("id");
					model.weid=item.getString("weid");
					model.title=item.getString("title");
					model.thumb=item.getString("thumb");
					model.linkurl=item.getString("linkurl");
					model.url=item.getString("url");
					resultObj.msglist.add(model);
				}
			}
		}
	}

	@Override
	protected String getTypeURL() {
		return "?act=message&";
	}
}
