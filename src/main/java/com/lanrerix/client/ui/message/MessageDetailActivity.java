/*
 * Detail screen for one message category. It takes its list from PassValueUtil under
 * MSG_DETAIL_LIST and its category number from the "message_type" extra, which picks the title. On
 * open it reports the first message's id and the category to IMessageLogic.readMessage. Tapping a
 * row opens that message's url in a web view titled by the message's own type. finish posts an
 * empty message through MessageCenter before the activity closes.
 */
package com.lanrerix.client.ui.message;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.logic.i.IMessageLogic;
import com.lanrerix.client.model.MessageModel;
import com.lanrerix.client.ui.adapter.MessageListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.base.MessageCenter;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 消息详情
 * 
 */
public class MessageDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	public static final String MSG_DETAIL_LIST = "msg_detail_list";

	private TextView center;

	private ListView mListView;
	private MessageListAdapter mAdapter;
	private ArrayList<MessageModel> messageList;  // 原始消息
	private IMessageLogic messageLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_list);

		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);

		// The extra defaults to -1 when missing, and -1 or any unlisted number leaves the title
		// unset; the numbers match the categories in MessageActivity.
		int type = getIntent().getIntExtra("message_type", -1);
		if (type == 6) {
			center.setText(getString(R.string.message_system));
		} else if (type == 7) {
			center.setText(getString(R.string.message_youhui));
		} else if (type == 12) {
			center.setText(getString(R.string.message_huodong));
		} else if (type == 13) {
			center.setText(getString(R.string.message_kefu));
		}

		mListView = (ListView) findViewById(R.id.message_list);
		// The list may be null, and the guard below copes with that. The adapter is given it
		// either way.
		messageList = (ArrayList<MessageModel>) PassValueUtil.getValue(MSG_DETAIL_LIST, true);
		mAdapter = new MessageListAdapter(this, messageList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		if (messageList != null && messageList.size() > 0) {
			// messageLogic is assigned in initLogics rather than in onCreate, so this call depends
			// on that hook having run before this point.
			messageLogic.readMessage(messageList.get(0).id, type);
		}

	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		messageLogic = LogicFactory.getLogicByClass(IMessageLogic.class);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes messageList directly, so the adapter must show this same list
		// in the same order.
		MessageModel message = messageList.get(position);
		// 表头显示为消息类型
		String centerTitle = "";
		// An unlisted type leaves centerTitle as an empty string for the web view.
		if (message.type == 6) {
			centerTitle = getString(R.string.message_system);
		} else if (message.type == 7) {
			centerTitle = getString(R.string.message_youhui);
		} else if (message.type == 12) {
			centerTitle = getString(R.string.message_huodong);
		} else if (message.type == 13) {
			centerTitle = getString(R.string.message_kefu);
		}

		Util.openByWebView(this, message.url, centerTitle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 告诉页面 已经预览过消息
	 */
	@Override
	public void finish() {
		// The notification is sent before super.finish, so it goes out whichever way the screen is
		// closed through finish.
		MessageCenter.getInstance().sendEmptyMessage(1610612739);
		super.finish();
	}

}
