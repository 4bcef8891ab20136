/*
 * Admin menu with one button per ad slot. Each button opens ADHomeListActivity with an integer
 * "location" extra that names the slot, and the back area closes the screen. All buttons share the
 * single onClick, which maps each view id to its slot number.
 */
package com.lanrerix.client.ui.setting.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * @category 后台广告页面类
 */
public class AdminAddADActivity extends BaseActivity implements View.OnClickListener{
	private Button add_home_ad;
	private Button add_txl_ad;
	private Button add_hyzq_ad;
	private Button add_cz_ad;
	private Button add_more_ad;
	private Button add_call_ad;

	private Button add_hyzq_icon;

	private TextView app_title_center;
	/**
	 * Set to this in onCreate and used as the context of the Intent built on each click.
	 */
	private Context context;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		init();
		 
	}
	
	private void init() {
		setContentView(R.layout.admin_add_ad_ui);
		add_home_ad=(Button) findViewById(R.id.add_home_ad);
		add_home_ad.setOnClickListener(this);
		add_txl_ad=(Button) findViewById(R.id.add_txl_ad);
		add_txl_ad.setOnClickListener(this);
		add_cz_ad=(Button) findViewById(R.id.add_cz_ad);
		add_cz_ad.setOnClickListener(this);
		add_more_ad=(Button) findViewById(R.id.add_more_ad);
		add_more_ad.setOnClickListener(this);
		add_hyzq_ad=(Button) findViewById(R.id.add_hyzq_ad);
		add_hyzq_ad.setOnClickListener(this);
		add_home_ad=(Button) findViewById(R.id.add_home_ad);
		add_home_ad.setOnClickListener(this);
		add_call_ad=(Button)findViewById(R.id.add_call_ad);
		add_call_ad.setOnClickListener(this);
		add_hyzq_icon=(Button)findViewById(R.id.add_hyzq_icon);
		add_hyzq_icon.setOnClickListener(this);
		
	 

		// The back area gets its own listener rather than the shared onClick, so it never reaches
		// the Intent code there.
		LinearLayout left=(LinearLayout) findViewById(R.id.left_ll);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		app_title_center=(TextView) findViewById(R.id.center);
		app_title_center.setVisibility(View.VISIBLE);
		app_title_center.setText(getString(R.string.pic_manger_ad));
	 
	}


	@Override
	public void onClick(View v) {
		// The Intent is built before the switch. An id not listed below would still start the list
		// screen, with no extra, and that screen then reads -1.
		Intent intent=new Intent(context, ADHomeListActivity.class);
		switch (v.getId()) {
		// Slot numbers used here: call 6, cz 3, home 1, hyzq 4, hyzq icon 8, more 5, txl 2.
		// ADHomeListActivity picks its title and request from these values.
		case R.id.add_call_ad:

			intent.putExtra("location", 6);
			break;
		case R.id.add_cz_ad:

			intent.putExtra("location", 3);
			break;
		case R.id.add_home_ad:

			intent.putExtra("location", 1);
			break;
		case R.id.add_hyzq_ad:

			intent.putExtra("location", 4);
			break;
		case R.id.add_hyzq_icon:

			intent.putExtra("location", 8);
			break;
		case R.id.add_more_ad:

			intent.putExtra("location", 5);
			break;
		case R.id.add_txl_ad:

			intent.putExtra("location", 2);
			break;

		default:
			break;
		}
		startActivity(intent);
	}
}
