package com.lanrerix.client.ui.membership.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.ui.adapter.PayListAdapter;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * 充值入口:充值卡充值、未来钱包充值(套餐)两项,点哪项进哪个充值界面。
 */
public class ChongzhiListActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongzhi_list);
		findViewById(R.id.left_ll).setOnClickListener(this);
		((TextView) findViewById(R.id.center)).setText(R.string.chongzhi);
		ListView lv = (ListView) findViewById(R.id.lv_paylist);
		lv.setAdapter(new PayListAdapter(this));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 第0项"充值卡",第1项"未来钱包充值"
				startActivity(new Intent(ChongzhiListActivity.this,
						position == 0 ? ChongzhiActivity.class : ChongzhiSubActivity.class));
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_ll) {
			finish();
		}
	}
}
