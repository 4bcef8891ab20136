/*
 * Builds a side menu of rows that open other screens: onCreateView inflates layout_menu and makes
 * the fragment the click listener for five rows, and onClick maps the tapped row's id to the
 * activity it starts.
 */
package com.lanrerix.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrerix.client.ui.membership.EarnMoneyActivity;
import com.lanrerix.client.ui.membership.money.YueActivity;
import com.lanrerix.client.ui.setting.ExpenseActivity;
import com.lanrerix.client.ui.setting.HelpActivity;
import com.lanrerix.client.ui.setting.TelSettingActivity;
import com.lanrerix.shop5_sm8834_2.R;

/***
 * 左边
 * 个人中心
 *
 */
public class MenuLeftFragment extends Fragment implements View.OnClickListener {
	private ImageView iv_head;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_menu, null);
		view.findViewById(R.id.Rl_chaxun_yue).setOnClickListener(this);
		// The balance row keeps its listener but is hidden, so the YueActivity branch only runs if
		// something makes the row visible again.
		view.findViewById(R.id.Rl_chaxun_yue).setVisibility(View.GONE);
		view.findViewById(R.id.Rl_earn_money).setOnClickListener(this);
		view.findViewById(R.id.Rl_setting_tel).setOnClickListener(this);
		view.findViewById(R.id.Rl_setting_expense).setOnClickListener(this);
		view.findViewById(R.id.Rl_setting_help).setOnClickListener(this);
		iv_head = (ImageView) view.findViewById(R.id.head);
		return view;
	}


	@Override
	public void onClick(View view) {
		// Each case starts a new activity with the hosting activity as context; any view id not
		// listed matches no case and nothing happens.
		switch (view.getId()){
			case R.id.Rl_chaxun_yue:
				//余额
				startActivity(new Intent(getActivity(), YueActivity.class));
				break;
			case R.id.Rl_earn_money:
				//赚钱
				startActivity(new Intent(getActivity(), EarnMoneyActivity.class));
				break;
			case R.id.Rl_setting_expense:
				//消费
				startActivity(new Intent(getActivity(), ExpenseActivity.class));
				break;
			case R.id.Rl_setting_help:
				//帮助
				startActivity(new Intent(getActivity(), HelpActivity.class));
				break;
			case R.id.Rl_setting_tel:
				//设置
				startActivity(new Intent(getActivity(), TelSettingActivity.class));
				break;
		}
	}
}
