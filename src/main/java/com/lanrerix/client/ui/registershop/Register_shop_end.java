package com.lanrerix.client.ui.registershop;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.registershop.data.ReviewResult;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * 商家入驻结束页：显示申请的审核状态。
 */
public class Register_shop_end extends BaseActivity implements View.OnClickListener {
	private TextView tv_status;
	private IUserLogic mUserLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_shop_end);
		View backView = findViewById(R.id.left_ll);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.center);
		tv_title.setText("提交成功");
		tv_title.setVisibility(View.VISIBLE);
		tv_status = (TextView) findViewById(R.id.tv_status);
		findViewById(R.id.btn_finish).setOnClickListener(this);
		mUserLogic.requestReview();
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		if (msg.what == 268435570) {
			ReviewResult result = (ReviewResult) msg.obj;
			if (result.code == 1 && "4".equals(result.apply_status)) {
				tv_status.setText("审核已通过，店铺已开通");
			} else if (result.code == 1 && "3".equals(result.apply_status)) {
				tv_status.setText("已付款，请等待平台审核");
			}
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
