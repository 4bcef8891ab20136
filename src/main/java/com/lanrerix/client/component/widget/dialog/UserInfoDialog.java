/*
 * Two-choice picker dialog whose icons and labels depend on flag. It reports the tapped row as 1
 * or 2 through CostomDialogCallback and then dismisses. All views are inflated, filled and wired
 * in the constructor, and onCreate only attaches the prepared view.
 */
package com.lanrerix.client.component.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.component.callback.CostomDialogCallback;
import com.lanrerix.shop5_sm8834_2.R;

public class UserInfoDialog extends Dialog implements View.OnClickListener{
	private View contentView;
	private CostomDialogCallback mCallback;
	private ImageView image1;
	private ImageView image2;
	private TextView text1;
	private TextView text2;
	public UserInfoDialog(Context context,CostomDialogCallback callback,int flag) {
		super(context, R.style.dialogTheme);
		setCanceledOnTouchOutside(false);
		contentView=View.inflate(context, R.layout.dialog_userinfo, null);
		mCallback=callback;
		
		image1=(ImageView) contentView.findViewById(R.id.iv_1);
		image2=(ImageView) contentView.findViewById(R.id.iv_2);
		text1=(TextView) contentView.findViewById(R.id.tv_1);
		text2=(TextView) contentView.findViewById(R.id.tv_2);
		//flag==0头像：拍照，相册；=1性别：男，女
		if (flag==0) {
			image1.setBackgroundResource(R.drawable.selector_outthing_photo);
			image2.setBackgroundResource(R.drawable.selector_outthing_camera);
			text1.setText(R.string.user_photo);
			text2.setText(R.string.user_camera);
		}else if (flag==1) {
			image1.setBackgroundResource(R.drawable.selector_outthing_male);
			image2.setBackgroundResource(R.drawable.selector_outthing_female);
			text1.setText(R.string.user_sex_boy);
			text2.setText(R.string.user_sex_girl);
		}
		
		// The listeners are attached to the row containers, not to the icon or text views inside
		// them.
		contentView.findViewById(R.id.ll_1).setOnClickListener(this);
		contentView.findViewById(R.id.ll_2).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_1:
			if (mCallback!=null) {
				// The value is the row position. With flag 0, 1 is the photo row and 2 the camera
				// row; with flag 1, 1 is the male row and 2 the female row.
				mCallback.onSelected(1);
			}
			dismiss();
			break;
		case R.id.ll_2:
			if (mCallback!=null) {
				mCallback.onSelected(2);
			}
			dismiss();
			break;

		default:
			break;
		}
	}
}
