/*
 * Hosts ExchangeFragment in a plain FragmentActivity: on creation it inflates the layout and puts
 * a new ExchangeFragment into the fl_exchange container in a single transaction.
 */
package com.lanrerix.client.ui.exchange;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
		FragmentTransaction ft = manager.beginTransaction();
		Fragment fg = new ExchangeFragment();
		// Because replace is used, a fragment that super.onCreate restores into the container is
		// swapped out rather than stacked under the new one.
		ft.replace(R.id.fl_exchange, fg);
		ft.commit();
	}
}
