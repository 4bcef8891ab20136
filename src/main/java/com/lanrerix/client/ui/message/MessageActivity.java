/*
 * Message centre screen that sorts the messages held by IMessageLogic into four categories, shows
 * the first title of each category and swaps each category's icon when it holds unread messages. A
 * fresh request is sent on create, on pull-to-refresh and on every resume, and handleStateMessage
 * redraws the screen through setupMsgList when the matching response code arrives. Tapping a
 * category marks it read through the logic, clears its local unread flag and hands its list to
 * MessageDetailActivity through PassValueUtil, with the category number in the intent.
 */
package com.lanrerix.client.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshBase;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshScrollView;
import com.lanrerix.client.logic.i.IMessageLogic;
import com.lanrerix.client.model.MessageModel;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 消息中心
 * 
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

	private TextView left;
	private TextView center;
	private IMessageLogic messageLogic;

	private TextView title_system;
	private TextView title_youhui;
	private TextView title_huodong;
	private TextView title_kefu;

	/**
	 * Per-category lists that classifyMsg clears and refills on every redraw, so each holds only
	 * the latest fetch.
	 */
	private ArrayList<MessageModel> systemList = new ArrayList<MessageModel>();
	private ArrayList<MessageModel> youhuiList = new ArrayList<MessageModel>();
	private ArrayList<MessageModel> huodongList = new ArrayList<MessageModel>();
	private ArrayList<MessageModel> kefuList = new ArrayList<MessageModel>();

	/**
	 * classifyMsg only ever sets these flags to true; they return to false only when the user
	 * opens that category in onClick.
	 */
	private boolean flag_system;
	private boolean flag_youhui;
	private boolean flag_huodong;
	private boolean flag_kefu;
	private ImageView img_system, img_youhui, img_huodong, img_kefu;
	PullToRefreshScrollView mPullRefreshScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_message);

		messageLogic = LogicFactory.getLogicByClass(IMessageLogic.class);
		// setupMsgList at the end of onCreate reads getMessage straight away without waiting for
		// this request; the answer redraws the screen later through handleStateMessage.
		messageLogic.requestMessage();
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);//刷新
		// Only a pull from the top starts a refresh, and each refresh sends one more request.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				messageLogic.requestMessage();
			}
		});

		View leftLayout = findViewById(R.id.left_ll);
		leftLayout.setVisibility(View.VISIBLE);
		leftLayout.setOnClickListener(this);
		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.message_center));
		((TextView) findViewById(R.id.left)).setVisibility(View.VISIBLE);

		findViewById(R.id.layout_system).setOnClickListener(this);
		findViewById(R.id.layout_youhui).setOnClickListener(this);
		findViewById(R.id.layout_huodong).setOnClickListener(this);
		findViewById(R.id.layout_kefu).setOnClickListener(this);

		title_system = (TextView) findViewById(R.id.title_system);
		title_youhui = (TextView) findViewById(R.id.title_youhui);
		title_huodong = (TextView) findViewById(R.id.title_huodong);
		title_kefu = (TextView) findViewById(R.id.title_kefu);


		img_system = (ImageView) findViewById(R.id.img_system);
		img_youhui = (ImageView) findViewById(R.id.img_youhui);
		img_huodong = (ImageView) findViewById(R.id.img_huodong);
		img_kefu = (ImageView) findViewById(R.id.img_kefu);


		setupMsgList();
	}

	private void setupMsgList() {
		// 获取消息
		ArrayList<MessageModel> mess = messageLogic.getMessage();
		// 消息分类
		classifyMsg(mess);
		// 设置最新标题
		setTitle();
		// 设置新消息状态
		setNewState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so a fresh launch sends two requests.
		messageLogic.requestMessage();
	}

	private void setNewState() {
		img_system.setImageResource(flag_system ? R.drawable.msg_system_new : R.drawable.msg_system);
		img_youhui.setImageResource(flag_youhui ? R.drawable.msg_youhui_new : R.drawable.msg_youhui);
		img_huodong.setImageResource(flag_huodong ? R.drawable.msg_huodong_new : R.drawable.msg_huodong);
		img_kefu.setImageResource(flag_kefu ? R.drawable.msg_kefu_new : R.drawable.msg_kefu);

	}

	/**
	 * mess must be non-null because it is iterated. Messages with any other type are dropped. For
	 * example, messages of type 6 with state 0, type 7 with state 1 and type 9 put one message in
	 * the system list and set flag_system, put one in the youhui list without changing its flag,
	 * and drop the third.
	 */
	private void classifyMsg(ArrayList<MessageModel> mess) {

		systemList.clear();
		youhuiList.clear();
		huodongList.clear();
		kefuList.clear();

		// 类型: 6 系统, 7 优惠, 12 活动, 13 客服; 状态 0 为未读
		for (MessageModel msg : mess) {
			if (msg.type == 6) {
				systemList.add(msg);
				if (msg.state == 0) {
					flag_system = true;
				}

			} else if (msg.type == 7) {
				youhuiList.add(msg);
				if (msg.state == 0) {
					flag_youhui = true;
				}
			} else if (msg.type == 12) {
				huodongList.add(msg);
				if (msg.state == 0) {
					flag_huodong = true;
				}

			} else if (msg.type == 13) {
				kefuList.add(msg);
				if (msg.state == 0) {
					flag_kefu = true;
				}

			}
		}

	}

	private void setTitle() {
		// Each title comes from the first message of that category, in the order getMessage
		// returned them. An empty category keeps whatever text its title view already had.
		if (!systemList.isEmpty()) {
			title_system.setText(systemList.get(0).title);
		}
		if (!youhuiList.isEmpty()) {
			title_youhui.setText(youhuiList.get(0).title);
		}
		if (!huodongList.isEmpty()) {
			title_huodong.setText(huodongList.get(0).title);
		}
		if (!kefuList.isEmpty()) {
			title_kefu.setText(kefuList.get(0).title);
		}
	}


	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {

		// This code redraws everything from the logic's current messages after stopping the
		// spinner.
		case 1610612737:
			mPullRefreshScrollView.onRefreshComplete();
			setupMsgList();
			break;
		case 1610612738:
			// This code only stops the spinner, then falls through to the default break without
			// redrawing.
			mPullRefreshScrollView.onRefreshComplete();
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// setNewState runs after every click, so the icon of the category just opened switches to
		// its read state at once.
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.layout_system:
			showList(systemList, 6);
			flag_system = false;
			break;
		case R.id.layout_youhui:
			showList(youhuiList, 7);
			flag_youhui = false;
			break;
		case R.id.layout_huodong:
			showList(huodongList, 12);
			flag_huodong = false;
			break;
		case R.id.layout_kefu:
			showList(kefuList, 13);
			flag_kefu = false;
			break;

		default:
			break;
		}
		setNewState();
	}

	/**
	 * 打开消息详情
	 * 
	 * @param list
	 * @param type
	 */
	private void showList(ArrayList<MessageModel> list, int type) {
		// Marks the category read in the logic, stores the list under MSG_DETAIL_LIST for the
		// detail screen, and passes the category number that screen uses for its title.
		messageLogic.markRead(type);
		PassValueUtil.putValue(MessageDetailActivity.MSG_DETAIL_LIST, list);
		Intent in = new Intent();
		in.putExtra("message_type", type);
		in.setClass(this, MessageDetailActivity.class);
		startActivity(in);
	}

}
