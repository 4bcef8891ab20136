/*
 * Dialog that shows the sign-in layout and ignores touches outside it. onCreate loads the layout
 * and wires the delete button, which is the only view this dialog listens to, and a click on it
 * dismisses the dialog.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lanrerix.shop5_sm8834_2.R;

public class SigninDialog extends Dialog implements View.OnClickListener{
	private ConfirmDialog.DialogCallBack callback;

	public SigninDialog(Context context,ConfirmDialog.DialogCallBack callback) {
		super(context, R.style.dialogTheme);
		this.callback = callback;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_signin);
		initView();
		setCanceledOnTouchOutside(false);
	}
	private void initView(){
		findViewById(R.id.top_iv_delete).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_iv_delete:
			this.dismiss();
			break;
		default:
			break;
		}
	}
}
