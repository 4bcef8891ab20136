/*
 * Member centre screen. It requests member data in onCreate, on each resume and on
 * pull-to-refresh. The reply arrives as a state message, which fills the balance texts, nickname,
 * VIP name and picture, head image and grade pager, and saves profile fields into PlatformConfig.
 * A reply code of -9 opens ChooseActivity instead. Clicks set static fields on the target
 * activity, such as the share URL, API action strings, account type or current grade, before
 * starting it, so values travel through statics instead of intent extras.
 */
package com.lanrerix.client.ui.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.CircleImageView;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshBase;
import com.lanrerix.client.component.widget.Refresh.PullToRefreshScrollView;
import com.lanrerix.client.component.widget.TipViewPager;
import com.lanrerix.client.component.widget.dialog.LoadingUpdateDialog;
import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.client.ui.adapter.GradeInfoAdapter;
import com.lanrerix.client.ui.login.ChooseActivity;
import com.lanrerix.client.ui.setting.GoldDetailsActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.distribution.data.Gradinfo;
import com.lanrerix.platform.request.member.data.MemberItem;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class DistributionNewActivity extends BaseActivity implements View.OnClickListener {

	private TipViewPager vip_viewpager;
	/**
	 * The adapter holds this same list object, so initdata refills it in place.
	 */
	private ArrayList<Gradinfo> gradeinfoLists = new ArrayList<Gradinfo>();
	private GradeInfoAdapter gradeinfoadapter;
	AdItem coupon, fuli, score, buy;
	ArrayList<AdItem> adList;
	LoadingUpdateDialog updateDialog;
	/**
	 * Both are null until the first successful reply. currentgrade is handed to BeDistributor and
	 * shareurl to CodeActivty.
	 */
	private String currentgrade, shareurl;
	private INewPlatFormLogic mNewPlatFormLogic;
	private CircleImageView iv_head;
	private TextView center;
	private TextView tv_jinbi, tv_tuijian, tv_niname, tv_fenhong, tv_duihuan, tv_is_gudong, tv_vipname, tv_upgrade;
	private ImageView iv_vip_pic;
	private PullToRefreshScrollView mPullRefreshScrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newdistribution);
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText("会员中心");

		LinearLayout rightLayout = (LinearLayout) findViewById(R.id.right_ll);
		rightLayout.setVisibility(View.VISIBLE);
		ImageView right_image = (ImageView) findViewById(R.id.right_image);
		right_image.setImageResource(R.drawable.qrcode);
		right_image.setOnClickListener(this);
		ImageView right_share = (ImageView) findViewById(R.id.right_share);
		right_share.setVisibility(View.GONE);

		iv_head = (CircleImageView) findViewById(R.id.head);
		iv_head.setOnClickListener(this);
		tv_jinbi = (TextView) findViewById(R.id.tv_jinbi);
		tv_tuijian = (TextView) findViewById(R.id.tv_tuijian);
		tv_duihuan = (TextView) findViewById(R.id.tv_duihuan);
		tv_niname = (TextView) findViewById(R.id.tv_niname);
		tv_is_gudong = (TextView) findViewById(R.id.tv_is_gudong);
		tv_fenhong = (TextView) findViewById(R.id.tv_fenhong);
		tv_vipname = (TextView) findViewById(R.id.tv_vipname);
		iv_vip_pic = (ImageView) findViewById(R.id.iv_vip_pic);
		// Shows the cached head image right away. The reply's headimage replaces it later if that
		// value is non-empty.
		if (PlatformConfig.getString("user_image_url")!= null)
			ImageLoaderManager.getIntance().display(this, PlatformConfig.getString("user_image_url"), iv_head);

		PlatformConfig.getString("user_phoneno");
		findViewById(R.id.ll_cash).setOnClickListener(this);
		findViewById(R.id.ll_myrecommendation).setOnClickListener(this);
		findViewById(R.id.ll_accountflow).setOnClickListener(this);
		findViewById(R.id.ll_accountsetting).setOnClickListener(this);
		findViewById(R.id.ll_vip_grade).setOnClickListener(this);
		tv_upgrade = (TextView) findViewById(R.id.tv_upgrade);
		tv_upgrade.setOnClickListener(this);
		findViewById(R.id.ll_mine_exchange).setOnClickListener(this);
		vip_viewpager = (TipViewPager) findViewById(R.id.vip_viewpager);
		gradeinfoadapter = new GradeInfoAdapter(this, gradeinfoLists);
		vip_viewpager.setAdapter(gradeinfoadapter);
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// Refresh can only be started by pulling down from the top.
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A pull sends the same request, and the reply handler ends the refresh indicator.
				mNewPlatFormLogic.requestMember();
			}
		});
		// On first launch onResume also runs, so two requests go out.
		mNewPlatFormLogic.requestMember();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mNewPlatFormLogic.requestMember();
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		// onCreate and onResume call requestMember on this field, so it has to be set before they
		// run.
		mNewPlatFormLogic = LogicFactory.getLogicByClass(INewPlatFormLogic.class);
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 1879048215:
			// The indicator is stopped before the code is checked, so it ends for failed replies
			// too.
			mPullRefreshScrollView.onRefreshComplete();
			MemberItem item= (MemberItem) msg.obj;
			// Code 1 fills the screen, -9 opens ChooseActivity, and any other code only stops the
			// refresh.
			if (item.code == 1) {
				tv_jinbi.setText(item.phone_fee);
				tv_tuijian.setText(item.recommended_fee);
				tv_duihuan.setText(item.exchange_fee);
				shareurl = item.shareurl;
				tv_niname.setText(item.from_user2);
				tv_fenhong.setText(item.gudong_balance);
				tv_vipname.setText(item.vip_name);
				if (item.gradeList != null)
					initdata(item.gradeList);
				ImageLoaderManager.getIntance().display(this, item.vip_pic, iv_vip_pic, R.drawable.u360,R.drawable.u360);
				currentgrade = item.currentgrade;
				// Only "1" switches the badge to active and hides the upgrade button. Other values
				// do not reset these views, so once shown as active they stay that way for this
				// instance.
				if (item.is_gudong.equals("1")) {
					tv_is_gudong.setBackgroundResource(R.drawable.fenghong_active);
					tv_is_gudong.setText("有效");
					tv_fenhong.setTextColor(getResources().getColor(R.color.white));
					tv_upgrade.setVisibility(View.GONE);
				}
				// Stores the profile fields in config so they persist after this screen.
				PlatformConfig.setValue("from_user2", item.from_user2);
				PlatformConfig.setValue("sex", item.sex);
				PlatformConfig.setValue("birthday", item.birthday);
				PlatformConfig.setValue("headimage", item.headimage);
				PlatformConfig.setValue("weixin", item.weixin);
				// An empty headimage keeps the image already shown from onCreate.
				if (!StringUtil.isEmpty(item.headimage)) {
					ImageLoaderManager.getIntance().display(this, item.headimage, iv_head, R.drawable.wo_touxiang,R.drawable.wo_touxiang);
				}
			}else if(item.code == -9){
				startActivity(new Intent(this,ChooseActivity.class));
			}

			break;
		}
	}

	private void initdata(ArrayList<Gradinfo> dataList) {
		// Clear-then-addAll keeps the adapter's list reference, and the pager then redraws.
		gradeinfoLists.clear();
		gradeinfoLists.addAll(dataList);
		vip_viewpager.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.right_image://卖家二维码
			// Passes the share URL by static field. It is null until a successful reply.
			CodeActivty.shopurl=shareurl;
			startActivity(new Intent(this, CodeActivty.class));
			break;
		case R.id.ll_cash:
			// The API action and an empty weid are set on DistributorCash before it starts.
			DistributorCash.apiact = "get_fansaccount";
			DistributorCash.weid = "";
			startActivity(new Intent(this, DistributorCash.class));
			break;
		case R.id.head:
			startActivity(new Intent(this, PersonalDataActivity.class));
			break;
		case R.id.ll_myrecommendation:
			startActivity(new Intent(this, RecommendActivity.class));
			break;

		// Falls through, so both the upgrade text and the grade row open BeDistributor with the
		// current grade.
		case R.id.tv_upgrade:
		case R.id.ll_vip_grade:
			BeDistributor.currentgrade = currentgrade;
			startActivity(new Intent(this, BeDistributor.class));
			break;
		case R.id.ll_accountsetting:
			DistributorAccount.apiact = "wechats_account_user";
			DistributorAccount.weid = "";
			// The account screen receives its action, an empty weid and account type "1" before it
			// starts.
			DistributorAccount.acctype = "1";
			startActivity(new Intent(this, DistributorAccount.class));
			break;
		case R.id.ll_accountflow:
			// Type "1" is set on GoldDetailsActivity before the details screen opens.
			GoldDetailsActivity.type = "1";
			Intent intent = new Intent(this, GoldDetailsActivity.class);
			startActivity(intent);
			break;
		}
	}
}
