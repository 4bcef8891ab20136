/*
 * A fragment that recharges by scanning: the user types a phone number, and a scan result in the
 * form "card,password" is sent with that phone to mUserLogic.quickPay. onClick must run first,
 * because it is the only place that fills phone. A successful recharge opens MainActivity with the
 * REGISTER extra and finishes the host activity. The three failure codes show the returned
 * message.
 */
package com.lanrerix.client.ui.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.MainActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.user.data.QuickCZInfo;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * 扫描充值
 */
@SuppressLint("InflateParams")
public class ScanChargeRegister extends BaseFragment implements View.OnClickListener {
	private IUserLogic mUserLogic;
	/**
	 * Assigned only in onClick, so a scan result handled before any click sends a null phone.
	 */
	private String phone;
	private EditText et_phone;//输入的手机号码
	private ImageButton btn_scanning;//启动扫描的btn
	
	private Dialog progressDialog;
	private QuickCZInfo mQuickCZInfo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_scan_charge_register,null);
		
		//手机号码
		et_phone = (EditText) view.findViewById(R.id.et_phone);
		
		//扫描的按钮
		btn_scanning=(ImageButton) view.findViewById(R.id.btn_scanning);
		btn_scanning.setOnClickListener(this);
	
		return view;
	}
	
	
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// Success ignores msg.obj and ends the host activity after starting MainActivity.
		case 268435518:
			dismissDialog(progressDialog);
			startActivity(new Intent(getActivity(), MainActivity.class).putExtra("REGISTER", true));
			getActivity().finish();
			break;
		case 268435519:
		case 268435520:
		case 268435521:
			mQuickCZInfo = (QuickCZInfo) msg.obj;
			dismissDialog(progressDialog);
			showToast(mQuickCZInfo.msg);
			break;
			
		case 805306371:// 扫描结果，格式为 卡号,密码
			String ret=(String) msg.obj;
			
			// The contains(",") check guarantees that index 1 exists. With limit -1, trailing
			// empty parts are kept: "123," gives card "123" and password "", and "a,b,c" sends "a"
			// and "b".
			if(!StringUtil.isNullOrEmpty(ret)&&ret.contains(",")){
				progressDialog = showProgressDialog(R.string.dlg_wating);
				mUserLogic.quickPay(phone, ret.split(",", -1)[0], ret.split(",", -1)[1]);
			}else{
				showToast(R.string.error);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * {@inheritDoc} 初始化逻辑控制层
	 */
	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	public void onClick(View v) {
		// The phone is read before the switch, so every click refreshes it even when validation
		// fails.
		phone = et_phone.getEditableText().toString();
		switch (v.getId()) {
		case R.id.btn_scanning:
			if (!PhoneUtil.isMobileNumber(phone)) {
				showToast(R.string.phone_illegal);
			}
			
			break;

		default:
			break;
		}
	}
	
}
