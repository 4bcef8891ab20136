/*
 * Hosts a HomeFragment in the fl_exchange container. Before the transaction commits, it copies the
 * static weid and name into this activity's own intent extras, where the fragment can read them
 * through the activity's intent.
 */
package com.lanrerix.client.ui.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanrerix.shop5_sm8834_2.R;

public class HomeFragment_Main extends FragmentActivity {

	public static String weid,name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_exchangefragment);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		HomeFragment mf = new HomeFragment();
		ft.replace(R.id.fl_exchange, mf);
		getIntent().putExtra("weid", weid);
		getIntent().putExtra("name", name);

		ft.commit();

	}
}
