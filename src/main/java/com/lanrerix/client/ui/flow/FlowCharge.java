package com.lanrerix.client.ui.flow;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.adapter.FlowGridAdapter;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.flow.data.FlowDetail;
import com.lanrerix.platform.request.flow.data.FlowPayinfoResult;
import com.lanrerix.platform.request.flow.data.FlowResult;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 流量充值:查看自己的流量,按手机号列出流量包并用话币购买,或用流量卡充值。
 */
public class FlowCharge extends BaseActivity implements View.OnClickListener {
	/** 支付方式 paytypeid:4.话币支付 */
	private static final String PAYTYPE_HUABI = "4";
	private TextView tv_flow_num, tv_flow_expire_time, tv_flow_title, tv_phone_area;
	private EditText et_phone, et_card_no, et_card_pass;
	private GridView gv_flow;
	private FlowGridAdapter adapter;
	private ArrayList<FlowDetail> flowList = new ArrayList<FlowDetail>();
	private int selected = -1;
	private IUserLogic mUserLogic;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow_charge);
		findViewById(R.id.left_ll).setOnClickListener(this);
		((TextView) findViewById(R.id.center)).setText("流量充值");
		tv_flow_num = (TextView) findViewById(R.id.tv_flow_num);
		tv_flow_expire_time = (TextView) findViewById(R.id.tv_flow_expire_time);
		tv_flow_title = (TextView) findViewById(R.id.tv_flow_title);
		tv_phone_area = (TextView) findViewById(R.id.tv_phone_area);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_phone.setText(PlatformConfig.getString("user_phoneno"));
		et_card_no = (EditText) findViewById(R.id.et_card_no);
		et_card_pass = (EditText) findViewById(R.id.et_card_pass);
		gv_flow = (GridView) findViewById(R.id.gv_flow);
		adapter = new FlowGridAdapter(this, flowList);
		gv_flow.setAdapter(adapter);
		gv_flow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selected = position;
				adapter.isCheck(position);
				adapter.notifyDataSetChanged();
			}
		});
		findViewById(R.id.tv_query).setOnClickListener(this);
		findViewById(R.id.tv_pay).setOnClickListener(this);
		findViewById(R.id.tv_card_recharge).setOnClickListener(this);
		progressDialog = showProgressDialog(R.string.dlg_wating);
		mUserLogic.requestFlow();
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	/** 显示一个手机号的归属地和可买的流量包 */
	private void showList(FlowResult result) {
		if (result.code != 1) {
			showToast(result.msg);
			return;
		}
		tv_phone_area.setText(result.phone_area);
		flowList.clear();
		if (result.flowList != null) {
			flowList.addAll(result.flowList);
		}
		selected = -1;
		adapter.isCheck(-1);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 268435572:
			// 自己的流量信息
			dismissDialog(progressDialog);
			FlowResult info = (FlowResult) msg.obj;
			tv_flow_num.setText(info.flow_num);
			tv_flow_expire_time.setText(info.flow_expire_time);
			tv_flow_title.setText(info.flow_title);
			if (TextUtils.equals(PlatformConfig.getString("user_phoneno"), et_phone.getText().toString().trim())) {
				showList(info);
			}
			break;
		case 268435574:
			// 按手机号查流量包
			dismissDialog(progressDialog);
			showList((FlowResult) msg.obj);
			break;
		case 268435578:
			// 购买流量包
			dismissDialog(progressDialog);
			FlowPayinfoResult pay = (FlowPayinfoResult) msg.obj;
			if (pay.code != 1) {
				showToast(pay.msg);
			} else {
				// state "1":已付;其余为订单已建、尚未付款
				showToast("1".equals(pay.status) ? "购买成功" : "订单已提交，尚未支付");
			}
			mUserLogic.requestFlow();
			break;
		case 268435580:
			// 流量卡充值
			dismissDialog(progressDialog);
			FlowResult card = (FlowResult) msg.obj;
			showToast(card.msg);
			if (card.code == 1) {
				et_card_no.setText("");
				et_card_pass.setText("");
				mUserLogic.requestFlow();
			}
			break;
		case 268435573:
		case 268435575:
		case 268435579:
		case 268435581:
			dismissDialog(progressDialog);
			showToast("网络错误，请稍后重试");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		String phone = et_phone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.tv_query:
			if (phone.length() != 11) {
				showToast("请输入11位手机号");
				break;
			}
			progressDialog = showProgressDialog(R.string.dlg_wating);
			mUserLogic.requestFlowByPhone(phone, "search");
			break;
		case R.id.tv_pay:
			if (selected < 0 || selected >= flowList.size()) {
				showToast("请选择流量包");
				break;
			}
			progressDialog = showProgressDialog(R.string.dlg_wating);
			mUserLogic.requestFlowPay(flowList.get(selected).id, phone, PAYTYPE_HUABI);
			break;
		case R.id.tv_card_recharge:
			String no = et_card_no.getText().toString().trim();
			String pass = et_card_pass.getText().toString().trim();
			if (TextUtils.isEmpty(no) || TextUtils.isEmpty(pass)) {
				showToast("请输入卡号和密码");
				break;
			}
			progressDialog = showProgressDialog(R.string.dlg_wating);
			mUserLogic.requestFlowCardRecharge(phone, no, pass);
			break;
		default:
			break;
		}
	}
}
