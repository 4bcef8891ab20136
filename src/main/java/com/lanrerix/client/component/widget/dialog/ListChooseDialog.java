/*
 * Dialog with the shared dialog theme that stores a CostomDialogCallback; it sets no content view,
 * and its two private helpers have empty bodies.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lanrerix.client.component.callback.CostomDialogCallback;
import com.lanrerix.shop5_sm8834_2.R;

public class ListChooseDialog extends Dialog {
	private CostomDialogCallback mCallback;
	public ListChooseDialog(Context context, CostomDialogCallback callback) {
		super(context, R.style.dialogTheme);
		this.mCallback = callback;
	}

	private void setChooseItems() {
	}

	private void setChoose(int position) {
	}
}
