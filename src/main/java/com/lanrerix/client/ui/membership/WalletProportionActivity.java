/*
 * Shows the user's current wallet proportion and submits a new value. onCreate requests the stored
 * value, and handleStateMessage puts it into et_proportion. The submit button shows a progress
 * dialog and sends the field text. The reply closes the dialog, always shows the server message,
 * and finishes the activity on code 1.
 */
package com.lanrerix.client.ui.membership;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.mine.data.ProportionResult;
import com.lanrerix.platform.request.mine.data.SubmissionProportionResult;
import com.lanrerix.shop5_sm8834_2.R;

public class WalletProportionActivity extends BaseActivity implements
		View.OnClickListener {
	private Dialog progressDialog;
	private IUserLogic mUserLogic;
	private ClearEditText et_proportion;
	private Button btn_sumbit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_walletproportion);
		initView();
		mUserLogic.requestWalletProportion();
	}

	private void initView() {
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		TextView tv_title = (TextView) findViewById(R.id.center);
		tv_title.setText("接受未来钱包比例");
		tv_title.setVisibility(View.VISIBLE);
		et_proportion = (ClearEditText) findViewById(R.id.et_proportion);
		btn_sumbit=(Button) findViewById(R.id.btn_sumbit);
		btn_sumbit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.btn_sumbit:
			// Kept in a field so that handleStateMessage can dismiss it when the submission reply
			// arrives.
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			// The text is sent exactly as typed; nothing here parses or checks it.
			mUserLogic.requestSubmissionProportion(et_proportion.getText().toString());
			break;

		default:
			break;
		}

	}

	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// Fills the field only on code 1; any other code leaves it unchanged, with no message.
		case 268435604:
			ProportionResult walletproportionresult = (ProportionResult) msg.obj;
			if (walletproportionresult.code == 1) {
				et_proportion.setText(walletproportionresult.xiaolu_rate);
			}
			break;
		case 268435606:
       dismissDialog(progressDialog);
       final SubmissionProportionResult submissionproportionresult = (SubmissionProportionResult) msg.obj;
       if(submissionproportionresult.code==1){
    	   finish();
       }
       // Shown on success and failure alike, after finish() on success.
       showToast(submissionproportionresult.msg);
			break;

		default:
			break;
		}

	}
}
