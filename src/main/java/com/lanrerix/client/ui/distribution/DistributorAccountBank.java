/*
 * Collects a bank card number, an account holder name and a bank name, then submits them as a new
 * account or as an update to an existing one. The static type field picks the mode and must be
 * non-null before onCreate runs. In "edit" mode the fields are prefilled from the static model and
 * its id is kept for the update call. Saving validates the inputs, copies the trimmed texts into
 * the static fields and sends them through the user logic. The reply arrives in
 * handleStateMessage, which closes the screen on success.
 */
package com.lanrerix.client.ui.distribution;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.distribution.data.AccountDetail;
import com.lanrerix.platform.request.distribution.data.AccountResult;
import com.lanrerix.platform.utils.Base64_change;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

public class DistributorAccountBank extends BaseActivity implements View.OnClickListener{
	/**
	 * Compared only with "add" and "edit"; any other value shows a blank form, and save then
	 * validates but sends nothing.
	 */
	public static String type;
	public static AccountDetail model;// 更新需要的数据
	
	/**
	 * Set only in edit mode; the add call passes an empty id instead.
	 */
	public String ID;
	private ClearEditText et_bankacount_name;//开户姓名
	
	private ClearEditText et_bankacount_new;//新的银行账号
	
	public static String bankacount_no;// 银行账号
	private ClearEditText et_bank_name;//银行名称
	public static String realname;// 开户姓名
	public static String bank_name;// 银行名称
	private IUserLogic mUserLogic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_acountofbank);
		View title = findViewById(R.id.left_ll);
		title.setVisibility(View.VISIBLE);
		title.setOnClickListener(this);
		TextView centerview = (TextView) findViewById(R.id.center);
		centerview.setText(R.string.bank);
		centerview.setVisibility(View.VISIBLE);
		et_bankacount_new = (ClearEditText) findViewById(R.id.et_bankacount_new);
		et_bankacount_name = (ClearEditText) findViewById(R.id.et_bankacount_name);
		et_bank_name = (ClearEditText) findViewById(R.id.et_bank_name);
		findViewById(R.id.btn_save).setOnClickListener(this);
		if(type.equals("edit")){
			et_bankacount_new.setText(model.account_no);
			et_bankacount_name.setText(model.realname);
			et_bank_name.setText(model.account_name);
			ID = model.id;
		}
	}
	


	private void getText() {
		bankacount_no = et_bankacount_new.getText().toString().trim();
		realname = et_bankacount_name.getText().toString().trim();
		bank_name = et_bank_name.getText().toString().trim();

	}

	/**
	 * Checks run in order and the first failure shows its toast and stops. The card number must
	 * have at least 15 characters after trimming, so a 14-digit entry is rejected even though it
	 * is not empty.
	 */
	private boolean isNoNull() {
		if (StringUtil.isEmpty(et_bankacount_new.getText().toString().trim())) {
			showToast("银行卡号不能为空");
			return false;
		}
		if (et_bankacount_new.getText().toString().trim().length()<15) {
			showToast("银行卡号不正确");
			return false;
		}
		if (StringUtil.isEmpty(et_bankacount_name.getText().toString().trim())) {
			showToast("开户名不能为空");
			return false;
		}
		
		if (StringUtil.isEmpty(et_bank_name.getText().toString().trim())) {
			showToast("开户行不能为空");
			return false;
		}
		
		return true;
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
		case 268435546:// 添加/编辑账户结果
			// Code 1 means success and closes the screen; any other code shows the server's
			// message and keeps the form open for another try.
			AccountResult result = (AccountResult) msg.obj;
			if (result.code ==1) {
				showToast("成功");
				finish();
			} else {
				showToast(result.msg);
			}
			break;
			

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.btn_save) {
			if (isNoNull()) {
				getText();
				// The bank name and holder name are turned into bytes with getBytes, which uses
				// the platform default charset, then encoded with Base64_change before sending;
				// the card number goes as plain text.
				if (type.equals("add")) {
					// 调用添加账户接口
					mUserLogic.addoreditaccount("post", "1", "", bankacount_no, Base64_change.encode(bank_name.getBytes()),
							Base64_change.encode(realname.getBytes()), "", "");
				} else if (type.equals("edit")) {
					// 调用编辑
					mUserLogic.addoreditaccount("update", "1", ID, bankacount_no,
							Base64_change.encode(bank_name.getBytes()), Base64_change.encode(realname.getBytes()),
							"", "");
				}
			}

			
		}else if(i == R.id.left_ll){
			finish();
		}
	}
	
	

}
