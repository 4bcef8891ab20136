package com.lanrerix.client.logic.db.i;

import com.lanrerix.client.model.MessageModel;

import java.util.ArrayList;

/**
 * 消息本地存储
 */
public interface IMessageDao {
	/** msg表的全部列 */
	String[] ALL_COLUMNS = { "_id", "title", "content", "date", "state", "viewId", "tyte", "instroduction",
			"icon", "img", "url" };

	void insertNew(ArrayList<MessageModel> models);
	void delRecode(String[] ids);
	boolean queryState(int messageID);
	void updateRead(int type);
	ArrayList<MessageModel> getMessage();
	int getUnreadCount();
	void changeToUnread();
}
