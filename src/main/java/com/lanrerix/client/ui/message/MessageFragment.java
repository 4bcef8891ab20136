package com.lanrerix.client.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshBase;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshBase.Mode;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshBase.OnRefreshListener;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshScrollView;
import com.lanrerix.client.logic.i.IMessageLogic;
import com.lanrerix.client.model.MessageModel;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment implements
		OnClickListener {
	private TextView center;
	PullToRefreshScrollView mPullRefreshScrollView;
	private IMessageLogic messageLogic;
	private ImageView img_system, img_youhui, img_huodong, img_kefu;
	private TextView title_system, title_youhui, title_huodong, title_kefu;
	private boolean flag_system, flag_youhui, flag_huodong, flag_kefu;
	private ArrayList<MessageModel> systemList = new ArrayList<MessageModel>();
	private ArrayList<MessageModel> youhuiList = new ArrayList<MessageModel>();
	private ArrayList<MessageModel> huodongList = new ArrayList<MessageModel>();
	private ArrayList<MessageModel> kefuList = new ArrayList<MessageModel>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageLogic.requestMessage();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message, null);
		mPullRefreshScrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setMode(Mode.PULL_FROM_START);
		mPullRefreshScrollView
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
						messageLogic.requestMessage();
					}
				});
		center = (TextView) view.findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.message));
		view.findViewById(R.id.layout_system).setOnClickListener(this);
		view.findViewById(R.id.layout_youhui).setOnClickListener(this);
		view.findViewById(R.id.layout_huodong).setOnClickListener(this);
		view.findViewById(R.id.layout_kefu).setOnClickListener(this);
		title_system = (TextView) view.findViewById(R.id.title_system);
		title_youhui = (TextView) view.findViewById(R.id.title_youhui);
		title_huodong = (TextView) view.findViewById(R.id.title_huodong);
		title_kefu = (TextView) view.findViewById(R.id.title_kefu);

		img_system = (ImageView) view.findViewById(R.id.img_system);
		img_youhui = (ImageView) view.findViewById(R.id.img_youhui);
		img_huodong = (ImageView) view.findViewById(R.id.img_huodong);
		img_kefu = (ImageView) view.findViewById(R.id.img_kefu);

		setupMsgList();
		return view;
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// message list loaded
		case 1610612737:
			mPullRefreshScrollView.onRefreshComplete();
			setupMsgList();
			break;
		// message list failed to load
		case 1610612738:
			mPullRefreshScrollView.onRefreshComplete();
			break;
		}
	}

	protected void initLogics() {
		super.initLogics();
		messageLogic = LogicFactory.getLogicByClass(IMessageLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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

	private void setupMsgList() {
			classifyMsg(messageLogic.getMessage());
			setTitle();
			setNewState();
	}

	private void setNewState() {
		img_system
				.setImageResource(flag_system ? R.drawable.msg_system_new
						: R.drawable.msg_system);
		img_youhui
				.setImageResource(flag_youhui ? R.drawable.msg_youhui_new
						: R.drawable.msg_youhui);
		img_huodong
				.setImageResource(flag_huodong ? R.drawable.msg_huodong_new
						: R.drawable.msg_huodong);
		img_kefu.setImageResource(flag_kefu ? R.drawable.msg_kefu_new
				: R.drawable.msg_kefu);
	}

	private void setTitle() {
		if (!systemList.isEmpty())
			title_system.setText(systemList.get(0).title);
		if (!youhuiList.isEmpty())
			title_youhui.setText(youhuiList.get(0).title);
		if (!huodongList.isEmpty())
			title_huodong.setText(huodongList.get(0).title);
		if (!kefuList.isEmpty())
			title_kefu.setText(kefuList.get(0).title);
	}

	private void classifyMsg(ArrayList<MessageModel> models) {
		systemList.clear();
		youhuiList.clear();
		huodongList.clear();
		kefuList.clear();
		for (MessageModel model : models) {
			if (model.type == 6) {
				systemList.add(model);
				if (model.state == 0)
					flag_system = true;
			} else if (model.type == 7) {
				youhuiList.add(model);
				if (model.state == 0)
					flag_youhui = true;
			} else if(model.type == 12){
				huodongList.add(model);
				if (model.state == 0)
					flag_huodong = true;
			}else if(model.type == 13){
				kefuList.add(model);
				if (model.state == 0)
					flag_kefu = true;
			}			
		}
	}

	private void showList(ArrayList<MessageModel> list, int type) {
		messageLogic.markRead(type);
		PassValueUtil.putValue("msg_detail_list", list);
		Intent intent = new Intent();
		intent.putExtra("message_type", type);
		intent.setClass(getActivity(), MessageDetailActivity.class);
		startActivity(intent);
	}

}
