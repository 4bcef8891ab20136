package com.lanrerix.client.logic.i;

import com.lanrerix.client.model.MessageModel;
import com.lanrerix.platform.base.logic.IBaseLogic;

import java.util.ArrayList;

/**
 * 消息:下载、本地列表、已读
 */
public interface IMessageLogic extends IBaseLogic {
	void requestMessage();
	ArrayList<MessageModel> getMessage();
	void markRead(int id);
	int getUnreadCount();
	void readMessage(int viewId, int type);
}
