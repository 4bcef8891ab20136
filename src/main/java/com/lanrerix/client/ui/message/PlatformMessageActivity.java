/*
 * Shows two tabbed lists, service messages and platform messages, and opens a tapped item's link
 * in a web view. Switching the radio group swaps which list container is visible, changes the
 * header background and asks the user logic to fetch that tab's messages again. Results arrive
 * through handleStateMessage, which replaces the matching list field and builds a new adapter for
 * its ListView. The click listeners index into those same list fields, so rows and items stay
 * aligned.
 */
package com.lanrerix.client.ui.message;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.MessageGridAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.message.data.MessageItem;
import com.lanrerix.platform.request.message.data.MessageResult;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 *
 * 平台消息
 */
public class PlatformMessageActivity extends BaseActivity implements
		OnClickListener {
	private ListView lv_message;
	private ListView lv_message_service;
	private RadioGroup rg_message;
	private RadioButton rb_message_common;
	private RadioButton rb_message_system;
	private LinearLayout ll_message_system;
	private LinearLayout ll_message_service;
	private IUserLogic userLogic;
	private MessageGridAdapter adapter;
	/**
	 * Backs lv_message. Each successful platform result replaces the whole list rather than adding
	 * to it.
	 */
	private ArrayList<MessageItem> messagelist = new ArrayList<MessageItem>();
	private ArrayList<MessageItem> smessagelist = new ArrayList<MessageItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_platformmessage_sj);
		initView();
		// Only the service tab is fetched at start, matching the default header background set in
		// initView. userLogic is assigned in initLogics, so that must have run before this line.
		userLogic.requestServiceMessage(PlatformConfig.getString("user_phoneno"));
	}

	private void initView() {
		ll_message_system	=	(LinearLayout)findViewById(R.id.ll_message_system);
		ll_message_service	=	(LinearLayout)findViewById(R.id.ll_message_service);
		findViewById(R.id.iv_left).setOnClickListener(this);
		rg_message = (RadioGroup) findViewById(R.id.rg_message);
		rb_message_common	=	(RadioButton) findViewById(R.id.rb_message_common);
		rb_message_common.setOnClickListener(this);
		rb_message_system	=	(RadioButton) findViewById(R.id.rb_message_system);
		rb_message_system.setOnClickListener(this);
		rg_message.setBackgroundResource(R.drawable.head_address_n);
		rg_message.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Every tab switch requests the data again, so returning to a tab refreshes it.
				switch (checkedId) {
				case R.id.rb_message_common:
					rg_message.setBackgroundResource(R.drawable.head_address_n);
					userLogic.requestServiceMessage(PlatformConfig.getString("user_phoneno"));
					ll_message_service.setVisibility(View.VISIBLE);
					ll_message_system.setVisibility(View.GONE);
					break;

				case R.id.rb_message_system:
					rg_message.setBackgroundResource(R.drawable.head_address_h);
					userLogic.requestPlateMessage();
					ll_message_service.setVisibility(View.GONE);
					ll_message_system.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
		lv_message = (ListView) findViewById(R.id.lv_message);
		lv_message_service = (ListView) findViewById(R.id.lv_message_service);
		lv_message.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes messagelist directly. This works because the adapter on
				// lv_message was built from this same list.
				MessageItem item	=	messagelist.get(position);
				// Items whose url is null or empty do nothing when tapped.
				if(item.url != null && !item.url.equals("")){
					Util.openByWebView(PlatformMessageActivity.this, item.url,item.title);
				}
			}
		});
		lv_message_service.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MessageItem item	=	smessagelist.get(position);
				// Service items open serviceurl with nickname as the title, while platform items
				// use url and title.
				if(item.serviceurl != null && !item.serviceurl.equals("")){
					Util.openByWebView(PlatformMessageActivity.this, item.serviceurl,item.nickname);
				}
			}
		});
	}
	
	@Override
	protected void initLogics() {
		super.initLogics();
		userLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}
	
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// platform messages loaded
		case 268435582:
			MessageResult result1 = (MessageResult) msg.obj;
			// Only code 1 with a non-null list changes anything. Otherwise the list already shown
			// stays in place.
			if (result1.code == 1 && result1.list != null) {
				messagelist.clear();
				messagelist = result1.list;
				// Both tabs share the adapter field, so it only holds the most recently built
				// adapter.
				adapter = new MessageGridAdapter(this, messagelist,"plate");
				lv_message.setAdapter(adapter);
			}
			break;
		// service messages loaded
		case 268435602:
			MessageResult sresult = (MessageResult) msg.obj;
			if (sresult.code == 1 && sresult.list != null) {
				smessagelist.clear();
				smessagelist = sresult.list;
				adapter = new MessageGridAdapter(this, smessagelist,"service");
				lv_message_service.setAdapter(adapter);
			}
			break;
		}
	}
	@Override
	public void onClick(View v) {
		// The two radio buttons also send their clicks here but match no case. Their tab change is
		// handled by the checked-change listener instead.
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		}
	}
}
