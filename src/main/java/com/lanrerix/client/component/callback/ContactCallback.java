package com.lanrerix.client.component.callback;

import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.client.model.ContactModel;

/**
 * 联系人与通话记录列表项的详情回调
 */
public interface ContactCallback {
	void onDetail(ContactModel model);

	void onDetail(CallLogModel calllog);
}
