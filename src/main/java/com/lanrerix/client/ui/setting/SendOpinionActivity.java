/*
 * Lets the user type feedback, pick a category from a radio group and submit it through the user
 * logic. The radio listener keeps op_type in step with the checked button, and the submit button
 * sends the text with that type. The reply comes back as a state message whose Opinion text is
 * shown as a toast. Only one of the two handled codes also clears the input box.
 */
package com.lanrerix.client.ui.setting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.user.data.Opinion;
import com.lanrerix.shop5_sm8834_2.R;

public class SendOpinionActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText text;
	private RadioGroup opinion_type;
	/**
	 * Category sent with the feedback: 1 and 2 for the two named radio buttons, and 3 for anything
	 * else, which is also the value before any button is checked.
	 */
	private int op_type = 3;

	private void init() {
		setContentView(R.layout.activity_opinion);
		View view = findViewById(R.id.left_ll);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(this);
		TextView centerTextView = (TextView) findViewById(R.id.center);
		centerTextView.setVisibility(View.VISIBLE);
		centerTextView.setText(getString(R.string.setting_opinion));

		text = (EditText) findViewById(R.id.ed_text);
		// The view variable is reused for the right-hand title button, which becomes the submit
		// control.
		view = findViewById(R.id.right_ll);
		view.setVisibility(View.VISIBLE);
		centerTextView = (TextView) findViewById(R.id.right);
		centerTextView.setText(R.string.submit);
		view.setOnClickListener(this);
		opinion_type = (RadioGroup) findViewById(R.id.opinion_type);
		opinion_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.call_option_btn) {
					op_type = 1;
				} else if (checkedId == R.id.service_option_btn) {
					op_type = 2;
				} else {
					// Any other checked id, including -1 when the group is cleared, falls back to
					// type 3.
					op_type = 3;
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.right_ll:
			String str = text.getEditableText().toString();
			// Empty input is not sent and only shows the hint toast. Whitespace-only text still
			// counts as non-empty and is sent.
			if (str != null && str.length() > 0) {
				mUserLogic.SendOpinion(str, op_type);
			} else {
				showToast(R.string.feedback_hint_01);
			}
			break;
		}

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
		case 268435503:
			Opinion limtLoginInfo = (Opinion) msg.obj;
			showToast(limtLoginInfo.msg);
			// Clearing the box here means a resubmit needs new text; the other branch keeps what
			// was typed.
			text.setText("");
			break;
		case 268435504:
			Opinion loginfailinfo = (Opinion) msg.obj;
			showToast(loginfailinfo.msg);
			break;
		}

	}

	private IUserLogic mUserLogic;
}
