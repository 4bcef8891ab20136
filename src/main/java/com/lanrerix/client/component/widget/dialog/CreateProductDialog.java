/*
 * Dialog with the platform's default theme whose click handler does nothing for any view; it sets
 * no content view of its own.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class CreateProductDialog extends Dialog implements View.OnClickListener{

	public CreateProductDialog(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		
	}
}
