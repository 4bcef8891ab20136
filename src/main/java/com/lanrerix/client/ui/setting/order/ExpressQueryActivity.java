/*
 * Shows tracking details for one order: the goods thumbnail, tracking number, carrier and a list
 * of tracking steps. onCreate sends requestExpress for the static orderid, which
 * OrderDetailActivity assigns before starting this screen. handleStateMessage then fills the views
 * from the reply.
 */
package com.lanrerix.client.ui.setting.order;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.adapter.ExpressAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.comment.data.ExpressDetail;
import com.lanrerix.platform.request.comment.data.ExpressQueryResult;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class ExpressQueryActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView iv_goods_pic;
	private TextView tv_express_no, tv_express_com;
	private ListView lv_express_list;
	private ExpressAdapter adapter;
	private IMarketLogic marketLogic;
	private ArrayList<ExpressDetail> expresslist;
	/**
	 * Static order id read in onCreate; it must be non-null, and an empty value skips the request,
	 * so the screen stays without data.
	 */
	public static String orderid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expressqueryctivity);

		if (!orderid.equals("")) {
			marketLogic.requestExpress(orderid);
		}
		initViews();
	}

	private void initViews() {
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);

		TextView center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText("物流详情");

		iv_goods_pic = (ImageView) findViewById(R.id.iv_goods_pic);
		tv_express_no = (TextView) findViewById(R.id.tv_express_no);
		tv_express_com = (TextView) findViewById(R.id.tv_express_com);
		lv_express_list = (ListView) findViewById(R.id.lv_express_list);
	}

	@Override
	protected void handleStateMessage(Message message) {
		super.handleStateMessage(message);
		switch (message.what) {
		// Only this message id is handled here; other ids are left to the base class call above.
		case 1342177384:
			ExpressQueryResult result = (ExpressQueryResult) message.obj;
			// Any exception thrown while filling the views, such as a null reply, ends in a
			// generic failure toast instead of a crash.
			try {
				if (result.code == 1) {
					// The same drawable is passed for both image fallbacks.
					ImageLoaderManager.getIntance().display(
							ExpressQueryActivity.this, result.thumb,
							iv_goods_pic, R.drawable.u360, R.drawable.u360);
					tv_express_no.setText(result.number);
					tv_express_com.setText(result.com);
					if (result.expresstList != null) {
						initdata(result.expresstList);
					}
				} else {
					// A code other than 1 shows the server message and leaves the views as they
					// were.
					showToast(result.msg);

				}
			} catch (Exception e) {
				showToast("查询物流失败，请稍候再试");
			}

			break;
		}

	}

	/**
	 * Copies the steps into a fresh list and binds a new adapter, so each reply replaces what was
	 * shown before.
	 */
	private void initdata(ArrayList<ExpressDetail> expressList) {
		expresslist = new ArrayList<ExpressDetail>();
		expresslist.clear();
		expresslist.addAll(expressList);
		adapter = new ExpressAdapter(this, expresslist);
		lv_express_list.setAdapter(adapter);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;

		}

	}
}
