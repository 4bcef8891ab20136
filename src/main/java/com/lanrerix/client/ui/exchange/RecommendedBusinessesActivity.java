/*
 * Shows the businesses recommended for the static belongid in a grid, with a name in the title
 * bar. initView shows a wait dialog and sends the request at once. handleStateMessage closes the
 * dialog on the reply, then either sets the title and a new RecommendedAdapter or shows the error
 * message.
 */
package com.lanrerix.client.ui.exchange;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.adapter.RecommendedAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.market.exchange.data.RecommendedBusinessesItem;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * 推荐商家
 */
public class RecommendedBusinessesActivity extends BaseActivity {
	
	private IMarketLogic marketLogic;
	private Dialog progressDialog;
	/**
	 * Shared by all instances and read only when initView sends the request, so a caller must set
	 * it before the activity starts.
	 */
	public static String belongid;
	private TextView center;
	private RecommendedAdapter adapter;
	private GridView gv_tuijia;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommendedbusinessesactivity);
		initView();
	}

	private void initView() {
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		// The reply comes back through handleStateMessage, which fills gv_tuijia and center, the
		// views looked up just below.
		marketLogic.requestRecommendedBusinesses(belongid);
		gv_tuijia = (GridView) findViewById(R.id.gv_tuijia);
	
		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}
	
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// recommended businesses result
		case 1342177344:
			// The dialog is closed for both success and error replies.
			dismissDialog(progressDialog);
			RecommendedBusinessesItem recommenditem = (RecommendedBusinessesItem) msg.obj;
			if(recommenditem.code == 1){
				center.setText(recommenditem.wechatsName);
				// Each successful reply builds a new adapter over the reply's list rather than
				// updating an existing one.
				adapter = new RecommendedAdapter(RecommendedBusinessesActivity.this, recommenditem.rblsit);
				gv_tuijia.setAdapter(adapter);
			}else{
				showToast(recommenditem.msg);
			}
			break;
		}
	}

}
