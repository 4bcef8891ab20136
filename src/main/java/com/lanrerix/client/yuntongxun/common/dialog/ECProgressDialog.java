package com.lanrerix.client.yuntongxun.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待对话框
 */
public class ECProgressDialog extends ProgressDialog {

	public ECProgressDialog(Context context) {
		super(context);
	}
}
