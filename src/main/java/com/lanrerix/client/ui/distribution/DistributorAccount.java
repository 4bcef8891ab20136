package com.lanrerix.client.ui.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.DistributionAccountListAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.distribution.data.AccountAllResult;
import com.lanrerix.platform.request.distribution.data.AccountDetail;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 提现账户列表：点一行编辑该账户，底部按钮添加银行卡账户。
 * 调用方设置 apiact、weid（分销用户 wechats_account_user，商家 wechats_account 带商家 weid），
 * acctype 1 为会员账户、2 为商家账户。
 */
public class DistributorAccount extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	public static String apiact = "wechats_account_user";
	public static String weid = "";
	public static String acctype = "1";
	private ArrayList<AccountDetail> accountlist = new ArrayList<AccountDetail>();
	private DistributionAccountListAdapter adapter;
	private IUserLogic mUserLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_account);
		View title = findViewById(R.id.left_ll);
		title.setVisibility(View.VISIBLE);
		title.setOnClickListener(this);
		TextView centerview = (TextView) findViewById(R.id.center);
		centerview.setText(acctype.equals("2") ? "商家提现账户" : "提现账户");
		centerview.setVisibility(View.VISIBLE);
		ListView lv = (ListView) findViewById(R.id.lv_acount_list);
		adapter = new DistributionAccountListAdapter(this, accountlist);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		findViewById(R.id.btn_add).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从添加/编辑页返回时重新取列表
		mUserLogic.account(apiact, weid);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 268435548:// 账户列表
			AccountAllResult result = (AccountAllResult) msg.obj;
			accountlist.clear();
			if (result.accountdetailList != null) {
				accountlist.addAll(result.accountdetailList);
			}
			adapter.notifyDataSetChanged();
			break;
		case 268435549:
			showToast(R.string.net_error);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DistributorAccountBank.type = "edit";
		DistributorAccountBank.model = accountlist.get(position);
		startActivity(new Intent(this, DistributorAccountBank.class));
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.left_ll) {
			finish();
		} else if (i == R.id.btn_add) {
			DistributorAccountBank.type = "add";
			DistributorAccountBank.model = null;
			startActivity(new Intent(this, DistributorAccountBank.class));
		}
	}
}
