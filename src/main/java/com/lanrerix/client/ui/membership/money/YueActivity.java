/*
 * Shows the signed-in user's balance screen. onCreate binds the title bar and the text views,
 * opens a waiting dialog and asks the user logic for the balance; the answer arrives later as a
 * state message that handleStateMessage turns into view text. mUserLogic is assigned in
 * initLogics, so that hook has to have run before onCreate reaches the query. Each of the three
 * handled message cases dismisses the dialog, and the back area and the recharge label are wired
 * to onClick.
 */
package com.lanrerix.client.ui.membership.money;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.balance.data.YueResult;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.shop5_sm8834_2.R;

public class YueActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Filled by handleStateMessage from the balance result, or with placeholder text when the
	 * no-data message arrives; bound once in onCreate.
	 */
	private TextView tv_account, if_taocan, tv_huafeiyue, tv_jinbiyue,
			tv_huafeiyue_time, tv_jingbi_time, tv_taocan_time, tv_jifen,
			tv_chongzhi;
	private LinearLayout ll_yue, ll_baoyue, ll_huafeiyue, chongzhi_layout;
	private IUserLogic mUserLogic;
	/**
	 * Waiting dialog opened in onCreate before the query; each handled message case dismisses it.
	 */
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yue);
		View left = findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.center);
		tvTitle.setText(R.string.chaxun_yue);
		tvTitle.setVisibility(View.VISIBLE);
		tv_account = (TextView) findViewById(R.id.ye_account);
		tv_chongzhi = (TextView) findViewById(R.id.tv_chongzhi);
		tv_chongzhi.setOnClickListener(this);
		if_taocan = (TextView) findViewById(R.id.if_taocan);
		tv_taocan_time = (TextView) findViewById(R.id.tv_taocan_time);
		tv_huafeiyue = (TextView) findViewById(R.id.tv_huafeiyue);
		tv_huafeiyue_time = (TextView) findViewById(R.id.tv_huafeiyue_time);
		tv_jinbiyue = (TextView) findViewById(R.id.tv_jinbiyue);
		tv_jingbi_time = (TextView) findViewById(R.id.tv_jingbi_time);
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);
		// The dialog is shown before queryBalance so the screen stays covered until a result
		// message dismisses it.
		progressDialog = showProgressDialog(R.string.dlg_wating);
		progressDialog.show();
		// Needs mUserLogic already set by initLogics; the answer is delivered through
		// handleStateMessage.
		mUserLogic.queryBalance();
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 268435467:
			// balance loaded
			dismissDialog(progressDialog);
			// Assumes msg.obj carries a YueResult; its fields are read only when its code is 1.
			YueResult mYueResult = (YueResult) msg.obj;
			// The account number comes from the stored config value, not from the result, so it is
			// shown whatever the result code.
			tv_account.setText(PlatformConfig
					.getString("user_phoneno"));
			// Any code other than 1 leaves the points, package and balance views with whatever
			// text they already had.
			if (mYueResult.code == 1) {
				tv_jifen.setText(mYueResult.points);
				// Null and empty both count as no package: an empty string gives 无 with a blank
				// time, while any other text gives 有 and shows that time.
				if (mYueResult.phone_expired_time != null
						&& !mYueResult.phone_expired_time.equals("")) {

					if_taocan.setText("有");
					tv_taocan_time.setText(mYueResult.phone_expired_time);
				} else {
					if_taocan.setText("无");
					tv_taocan_time.setText("");
				}
				tv_huafeiyue.setText(mYueResult.chat_time_balance);
				tv_huafeiyue_time.setText(mYueResult.chat_expired_time);
				tv_jinbiyue.setText(mYueResult.phone_fee);
				tv_jingbi_time.setText(mYueResult.expired_time);
			}

			break;
		case 268435468:
			// no balance data
			dismissDialog(progressDialog);
			tv_account.setText(PlatformConfig
					.getString("user_phoneno"));
			// Only the package flag and the two balance views get the placeholder; the expiry
			// times and points keep their current text.
			if_taocan.setText(getString(R.string.wu));
			tv_huafeiyue.setText(getString(R.string.wu));
			tv_jinbiyue.setText(getString(R.string.wu));
			break;
		case 268435517:
			// points exchange result
			dismissDialog(progressDialog);
			UserAuthResult mUserAuthResult = (UserAuthResult) msg.obj;
			// A null result falls back to the generic exchange error string instead of the server
			// message.
			if (mUserAuthResult != null)
				showToast(mUserAuthResult.msg);
			else
				showToast(R.string.jifen_duihuan_error);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		// Looks up the IUserLogic implementation by its interface; onCreate depends on this field
		// being set.
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);

	}

	@Override
	public void onClick(View v) {
		// The back area closes the screen; the recharge label opens ChongzhiListActivity on top of
		// this one.
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.tv_chongzhi:
			startActivity(new Intent(YueActivity.this, ChongzhiListActivity.class));
			break;
		default:
			break;
		}
	}

}
