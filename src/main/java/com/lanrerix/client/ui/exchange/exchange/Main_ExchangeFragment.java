/*
 * Hosts ExchangeFragment in its own activity. On creation it sets the layout and replaces the
 * contents of the fl_exchange container with a new fragment in a single committed transaction.
 */
package com.lanrerix.client.ui.exchange.exchange;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanrerix.shop5_sm8834_2.R;

public class Main_ExchangeFragment extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_exchangefragment);

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction trans = manager.beginTransaction();
		trans.replace(R.id.fl_exchange, new ExchangeFragment());
		// 需要提交才能生效
		trans.commit();
	}
}
