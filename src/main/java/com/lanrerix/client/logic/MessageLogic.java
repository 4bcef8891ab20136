/*
 * Keeps a local message store in step with the server and answers queries from it. requestMessage
 * fetches items and converts them to MessageModel. It drops the ids listed in
 * ClientConfig.DELETEID, inserts the new rows through the MessageDao singleton, then sends a code.
 * getMessage, getUnreadCount and markRead all work on that same store. readMessage sends a
 * separate request, reports only through message codes and does not touch the store.
 */
package com.lanrerix.client.logic;

import android.content.Context;

import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.logic.db.MessageDao;
import com.lanrerix.client.logic.i.IMessageLogic;
import com.lanrerix.client.model.MessageModel;
import com.lanrerix.platform.base.ExecutorFactory;
import com.lanrerix.platform.base.logic.BaseLogic;
import com.lanrerix.platform.net.base.TaskType.ResponseEvent;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.message.ReadMessage;
import com.lanrerix.platform.request.message.RequestMessage;
import com.lanrerix.platform.request.message.RequestReadMessage;
import com.lanrerix.platform.request.message.data.MessageItem;
import com.lanrerix.platform.request.message.data.MessageResult;

import java.util.ArrayList;

public class MessageLogic extends BaseLogic implements IMessageLogic{
	
	public MessageLogic(Context context) {
		super(context);
	}
	
	@Override
	public void requestMessage() {
		RequestMessage request = new RequestMessage(new IReturnCallback<MessageResult>() {

			@Override
			public void onReturn(ResponseEvent event, MessageResult result) {
				if (event == ResponseEvent.SUCCESS) {
					if (result.list != null) {
						// Each item becomes exactly one MessageModel, so the list passed to
						// insertNew has the same size and iteration order as result.list.
						ArrayList<MessageModel> list = new ArrayList<MessageModel>();
						for (MessageItem item:result.list) {
							MessageModel model = new MessageModel(item);
							list.add(model);
						}
						// DELETEID holds comma-separated ids, e.g. "3,7" splits into {"3","7"} for
						// delRecode; a null or empty value skips the delete entirely.
						if(ClientConfig.DELETEID!=null&&ClientConfig.DELETEID.length()>0){
							String[] ids =ClientConfig.DELETEID.split(",");
							MessageDao.getInstance(mcontext).delRecode(ids);
						}
						MessageDao.getInstance(mcontext).insertNew(list);
						// Sent only after delRecode and insertNew return, so a listener that calls
						// getMessage reads the updated store; a null list or a failed request
						// sends nothing.
						sendEmptyMesage(1610612737);
					}
				}				
			}
		});
		request.exec();
	}


	@Override
	public ArrayList<MessageModel> getMessage() {
		return MessageDao.getInstance(mcontext).getMessage();
	}


	@Override
	public void markRead(final int id) {
		// The write is handed to ExecutorFactory instead of running on the caller's thread, so
		// markRead returns at once and an immediate getUnreadCount may not count it yet.
		ExecutorFactory.executeThread(new Runnable() {
			@Override
			public void run() {
				MessageDao.getInstance(mcontext).updateRead(id);
			}
		});		
	}


	@Override
	public int getUnreadCount() {
		return MessageDao.getInstance(mcontext).getUnreadCount();
	}

	@Override
	public void readMessage(int viewId,int type) {
		RequestReadMessage request = new RequestReadMessage(new IReturnCallback<ReadMessage>() {
			
			@Override
			public void onReturn(ResponseEvent event, ReadMessage result) {
				// Code 1610612741 covers two cases: a nonzero server code, sent with the result,
				// and a transport ERROR, sent with no payload. Its handler must therefore cope
				// with a missing result; any other event sends nothing.
				if (event == ResponseEvent.SUCCESS) {
					if (result.code == 0) {
						sendMessage(1610612740, result);
					}else {
						sendMessage(1610612741, result);
					}
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(1610612741);
				}
			}
		});
		request.type = type;
		request.viewId = viewId;
		request.exec();
	}
}
