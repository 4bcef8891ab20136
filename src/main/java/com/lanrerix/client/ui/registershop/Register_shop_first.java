package com.lanrerix.client.ui.registershop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.registershop.data.ReviewResult;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * 商家入驻第一步：查询申请状态（付款方式 paymodel 记入 Register_shop_photoinfo.pay_online），
 * 已提交审核的直接进入结束页，否则“我要开店”进入填写资料。
 */
public class Register_shop_first extends BaseActivity implements View.OnClickListener {
	private TextView tv_status;
	private IUserLogic mUserLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_shop_first);
		View backView = findViewById(R.id.left_ll);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.center);
		tv_title.setText("我要开店");
		tv_title.setVisibility(View.VISIBLE);
		tv_status = (TextView) findViewById(R.id.tv_status);
		findViewById(R.id.btn_next).setOnClickListener(this);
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
		switch (msg.what) {
		case 268435570:
			ReviewResult result = (ReviewResult) msg.obj;
			if (result.code != 1) {
				tv_status.setText(result.msg);
				break;
			}
			if (!StringUtil.isNullOrEmpty(result.paymodel)) {
				Register_shop_photoinfo.pay_online = result.paymodel;
			}
			// 3 已付待审核，4 已开店
			if ("3".equals(result.apply_status) || "4".equals(result.apply_status)) {
				startActivity(new Intent(this, Register_shop_end.class));
				finish();
			}
			break;
		case 268435571:
			showToast(R.string.net_error);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.left_ll) {
			finish();
		} else if (i == R.id.btn_next) {
			if (StringUtil.isNullOrEmpty(PlatformConfig.getString("token"))) {
				showToast("请先登录");
				return;
			}
			startActivity(new Intent(this, Register_shop_second.class));
			finish();
		}
	}
}
