/*
 * Shows the user's total member count and the counts for three levels, fetched once when the
 * screen opens. The static currentgrade must be non-null. Grade "0" shows a toast and leaves the
 * three level rows at their layout visibility, while any other grade makes them visible. The
 * statistics request is sent either way, and its reply fills the four counters.
 */
package com.lanrerix.client.ui.distribution;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.distribution.data.MemberNum;
import com.lanrerix.platform.request.distribution.data.MenberStatisticsResult;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class DistributorMember extends BaseActivity implements View.OnClickListener {
	private TextView tv_total_num;// 我的总会员数量
	private TextView tv_class1_num;// 1级会员数量
	private TextView tv_class2_num;// 2级会员数量
	private TextView tv_class3_num;// 3级会员数量
	private RelativeLayout rl_member_class1;//一级分销
	private RelativeLayout rl_member_class2;//二级分销
	private RelativeLayout rl_member_class3;//三级分销
	public static String currentgrade;
	private String total_num;
	private String class1_num;
	private String class2_num;
	private String class3_num;
	private IUserLogic mUserLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_member);
		View title = findViewById(R.id.left_ll);
		title.setVisibility(View.VISIBLE);
		title.setOnClickListener(this);
		TextView centerview = (TextView) findViewById(R.id.center);
		centerview.setText(R.string.distribution_member);
		centerview.setVisibility(View.VISIBLE);
		tv_total_num = (TextView) findViewById(R.id.tv_total_num);
		tv_class1_num = (TextView) findViewById(R.id.tv_class1_num);
		tv_class2_num = (TextView) findViewById(R.id.tv_class2_num);
		tv_class3_num = (TextView) findViewById(R.id.tv_class3_num);
		rl_member_class1 = (RelativeLayout) findViewById(R.id.rl_member_class1);
		rl_member_class2 = (RelativeLayout) findViewById(R.id.rl_member_class2);
		rl_member_class3 = (RelativeLayout) findViewById(R.id.rl_member_class3);
		
		if(currentgrade.equals("0")){
			showToast("您没有权限，请升级");
		}else{
			rl_member_class1.setVisibility(View.VISIBLE);
			rl_member_class2.setVisibility(View.VISIBLE);
			rl_member_class3.setVisibility(View.VISIBLE);
		}
		// Sent after visibility is set, whatever the grade.
		mUserLogic.memberstatistics();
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
		case 268435544:// 会员统计结果
			 MenberStatisticsResult menberresult =(MenberStatisticsResult) msg.obj;
			 // A code other than 1 shows the server message and leaves the counters untouched.
			 if(menberresult.code ==1){
				if (menberresult.membernumList != null) {
					initdata(menberresult.membernumList);
				}
			 }else{
				 showToast(menberresult.msg);
			 }
			break;
			

		default:
			break;
		}
	}
	private void initdata(ArrayList<MemberNum> membernumList) {
		// Each element overwrites the four fields, so only the last one is shown. With an empty
		// list the fields keep their earlier values, which are null on first load.
		for (MemberNum memberNum : membernumList) {
			total_num = memberNum.totalcount;
			class1_num = memberNum.vipcount1;
			class2_num = memberNum.vipcount2;
			class3_num = memberNum.vipcount3;
		}
	
		tv_total_num.setText(total_num);
		tv_class1_num.setText(class1_num);
		tv_class2_num.setText(class2_num);
		tv_class3_num.setText(class3_num);
	}
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.left_ll) {
			finish();
		}
	}
	
	
}
