package com.lanrerix.client.logic.db.i;

import com.lanrerix.client.model.MessageModel;

import java.util.ArrayList;

/**
 * 消息本地存储
 */
public interface IMessageDao {
	void insertNew(ArrayList<MessageModel> models);
	void delRecode(String[] ids);
	boolean queryState(int messageID);
	void updateRead(int type);
	ArrayList<MessageModel> getMessage();
	int getUnreadCount();
	void changeToUnread();
}
