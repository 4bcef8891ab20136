package com.lanrerix.client.ui.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.pullableview.PullToRefreshLayout;
import com.lanrerix.client.component.widget.pullableview.PullableListView;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.ui.adapter.AccomplishmentsAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.member.data.AccomplishmentsItem;
import com.lanrerix.platform.request.member.data.AccomplishmentsList;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 我的业绩：推荐会员列表。静态 id 为要查看的会员（空为自己），num 为下钻层数，
 * 由 AccomplishmentsAdapter 点“下线”时加一并打开下一层，本层关闭时减一。
 */
public class MyAccomplishments extends BaseActivity implements View.OnClickListener {
	public static String id = "";
	public static int num = 0;
	private String myid;
	private int page = 1;
	private ArrayList<AccomplishmentsList> list = new ArrayList<AccomplishmentsList>();
	private AccomplishmentsAdapter adapter;
	private INewPlatFormLogic mLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_accomplishments);
		myid = id;
		View title = findViewById(R.id.left_ll);
		title.setVisibility(View.VISIBLE);
		title.setOnClickListener(this);
		TextView centerview = (TextView) findViewById(R.id.center);
		centerview.setText(num > 0 ? "下线业绩(" + num + "级)" : "我的业绩");
		centerview.setVisibility(View.VISIBLE);
		adapter = new AccomplishmentsAdapter(this, list);
		((PullableListView) findViewById(R.id.pl_list)).setAdapter(adapter);
		((PullToRefreshLayout) findViewById(R.id.refresh_list)).setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(final PullToRefreshLayout layout) {
				page = 1;
				mLogic.requestAccomplishments(myid, String.valueOf(page));
				finishLater(layout, true);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout layout) {
				mLogic.requestAccomplishments(myid, String.valueOf(page));
				finishLater(layout, false);
			}
		});
		mLogic.requestAccomplishments(myid, String.valueOf(page));
	}

	private void finishLater(final PullToRefreshLayout layout, final boolean refresh) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (refresh) {
					layout.refreshFinish(PullToRefreshLayout.SUCCEED);
				} else {
					layout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
				}
			}
		}, 1000);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mLogic = LogicFactory.getLogicByClass(INewPlatFormLogic.class);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 1879048219:
			AccomplishmentsItem item = (AccomplishmentsItem) msg.obj;
			if (item.code == 1) {
				if (page == 1) {
					list.clear();
				}
				if (item.list != null) {
					list.addAll(item.list);
				}
				adapter.notifyDataSetChanged();
				page++;
			} else {
				showToast(item.msg);
			}
			break;
		case 1879048220:
			showToast(R.string.net_error);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 下一层返回后恢复本层的会员
		id = myid;
		PlatformConfig.setValue("tuijianid", myid);
	}

	@Override
	public void finish() {
		if (num > 0) {
			num--;
		}
		super.finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_ll) {
			finish();
		}
	}
}
