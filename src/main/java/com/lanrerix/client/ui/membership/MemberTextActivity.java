/*
 * Lets the user edit one text value passed in by intent and returns it to the caller. "text_type"
 * 1 reads the "name" extra and 2 reads "signature"; any other value starts with an empty field.
 * The save button stores the trimmed text and calls finish, while the back row calls finish
 * directly. The finish override attaches "content" with result code 4 or 5 by type, so back
 * returns the original text unchanged.
 */
package com.lanrerix.client.ui.membership;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.shop5_sm8834_2.R;

public class MemberTextActivity extends BaseActivity implements View.OnClickListener {
	private Button nickname_modify_btn;
	private EditText nickname_or_sigin;
	private TextView center;
	String content = "";
	/**
	 * Stays -1 when the intent has no "text_type", and then finish sets no result.
	 */
	int type = -1;

	private void init() {
		setContentView(R.layout.member_text_ui);
		nickname_modify_btn = (Button) findViewById(R.id.nickname_modify_btn);
		nickname_modify_btn.setOnClickListener(this);
		nickname_or_sigin = (EditText) findViewById(R.id.nickname_or_sigin);
		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		type = getIntent().getIntExtra("text_type", -1);
		if (type == 1) {
			content = getIntent().getStringExtra("name");

		} else if (type == 2) {
			content = getIntent().getStringExtra("signature");
		}
		center.setText(getString(R.string.user_signature));
		// A missing extra becomes an empty string, so setText and setSelection never get null.
		if (content == null) {
			content = "";
		}
		nickname_or_sigin.setText(content);
		// Places the cursor after the existing text.
		nickname_or_sigin.setSelection(content.length());
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nickname_modify_btn:
				// Trimmed before finish, because finish puts this value in the result.
				content = nickname_or_sigin.getText().toString().trim();
				finish();
				break;
			case R.id.left_ll:
				finish();
				break;
		}

	}

	@Override
	public void finish() {
		// Each route out of the activity through finish goes through here, so the result is set
		// just before super.finish().
		Intent intent = new Intent();
		if (type == 1) {
			intent.putExtra("content", content);
			setResult(4, intent);
		} else if (type == 2) {
			intent.putExtra("content", content);
			setResult(5, intent);
		}
		super.finish();

	}

}
