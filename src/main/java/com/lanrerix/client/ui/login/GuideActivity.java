package com.lanrerix.client.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ViewFlipper;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.PageTipView;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.shop5_sm8834_2.R;

/* 引导页*/
public class GuideActivity extends BaseActivity implements View.OnClickListener {
	private ViewFlipper mViewFlipper;
    private  PageTipView mPageTipView;
    private CheckBox mCheckBox;
    private GestureDetector mGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_guide);
		initView();
		initGesture();
	}

	private void initView() {
		mPageTipView = (PageTipView) findViewById(R.id.point_view);
		mViewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
		findViewById(R.id.guide_skip).setOnClickListener(this);
		mPageTipView.setTotalPage(3);

	}

	private void initGesture() {
		this.mGestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {
			
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
									float distanceX, float distanceY) {			
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
								   float velocityY) {		
				int curIndex = mViewFlipper.getDisplayedChild();
				if (e1.getX() > e2.getX()) {
					mViewFlipper.setInAnimation(GuideActivity.this.getApplicationContext(),
							R.anim.guidepage_right_in);
					mViewFlipper.setOutAnimation(GuideActivity.this
							.getApplicationContext(), R.anim.guidepage_left_out);
					if (curIndex < 2) {
						mViewFlipper.showNext();
						mPageTipView.setSelectPage(curIndex + 1);
					} else {
						goLogin();
					}
					return true;
				} else if (e1.getX() < e2.getX()) {
					mViewFlipper.setInAnimation(GuideActivity.this
							.getApplicationContext(), R.anim.guidepage_left_in);
					mViewFlipper.setOutAnimation(GuideActivity.this
							.getApplicationContext(), R.anim.guidepage_right_out);
					if (curIndex > 0) {
						mViewFlipper.showPrevious();
						mPageTipView.setSelectPage(curIndex - 1);
					}
					return true;
				}
				return false;
			}

			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}
		});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_skip:
			goLogin();
			break;
		}
	}
	
	private void goLogin() {
		if (PlatformConfig.getBoolean("flag_show_guidepage")){
			Intent intent = new Intent(GuideActivity.this, ChooseActivity.class);
			startActivity(intent);
			PlatformConfig.setValue("flag_show_guidepage",false);
		}	
		overridePendingTransition(R.anim.guidepage_right_in, R.anim.guidepage_left_out);
		finish();
	}
}
