/*
 * Shows an earn-money screen with a sign-in entry and a share entry. A sign-in tap shows a
 * progress dialog and calls mUserLogic.sign(). The reply comes back through handleStateMessage,
 * which closes the dialog and, based on the result code, shows a SigninDialog or a toast. The
 * share entry opens ShareListActivity, and the back area finishes the screen.
 */
package com.lanrerix.client.ui.membership;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.dialog.ConfirmDialog;
import com.lanrerix.client.component.widget.dialog.SigninDialog;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.membership.share.ShareListActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * 赚钱乐园
 * 
 */
public class EarnMoneyActivity extends BaseActivity implements View.OnClickListener {

	private IUserLogic mUserLogic;
	/**
	 * Created on the first sign-in tap and reused on later taps.
	 */
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_earn_money);
		View leftButton = this.findViewById(R.id.left_ll);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		TextView headerTitle = (TextView) this.findViewById(R.id.center);
		headerTitle.setText(R.string.earn_money);
		headerTitle.setVisibility(View.VISIBLE);
		this.findViewById(R.id.sign_in).setOnClickListener(this);
		this.findViewById(R.id.share_layout).setOnClickListener(this);
		this.findViewById(R.id.sign_in).setVisibility(View.VISIBLE);
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		// onClick relies on this instance to send the sign-in request.
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_in:
			// Reuses one dialog, so repeated taps only show it again.
			if (progressDialog == null) {
				progressDialog = showProgressDialog(R.string.dlg_wating);
			}
			progressDialog.show();
			mUserLogic.sign();
			break;
		case R.id.share_layout:
			Intent intent=new Intent(this,ShareListActivity.class);
			startActivity(intent);
			break;
		case R.id.left_ll:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// Sign-in reply: code 0 shows the dialog, code 1 toasts sign_, and any other code toasts
		// sign_error.
		case 268435511:
			dismissDialog(progressDialog);
			UserAuthResult result = (UserAuthResult) msg.obj;
			// Both callbacks are empty, so this screen does nothing when either dialog button is
			// pressed.
			SigninDialog dialog = new SigninDialog(this, new ConfirmDialog.DialogCallBack() {

				@Override
				public void submit() {

				}

				@Override
				public void cancel() {
					
				}

			});
			// The isFinishing check keeps the dialog from being shown on a closing activity; in
			// that case neither toast runs.
			if (result.code == 0 && !isFinishing()) {
				dialog.show();
			} else if (result.code == 1){
				showToast(R.string.sign_);
			} else{
				showToast(R.string.sign_error);
			}
			break;
		// This branch reads no result object; it just closes the dialog and reports a sign-in
		// error.
		case 268435512:
			dismissDialog(progressDialog);
			showToast(R.string.sign_error);
			break;
		default:
			break;
		}
	}
}
