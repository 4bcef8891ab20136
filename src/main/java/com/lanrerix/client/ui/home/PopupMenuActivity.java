/*
 * Drop-down popup with three menu rows: the first opens HappyShoppingActivity for the configured
 * weid, the second calls back into the supplied ICollection, and the third opens
 * ShopSearchActivity. The owner builds it with an activity and a collection callback, then calls
 * showLocation with an anchor view; every row tap closes it.
 */
package com.lanrerix.client.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanrerix.client.logic.i.ICollection;
import com.lanrerix.client.ui.exchange.ShopSearchActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.shop5_sm8834_2.R;

public class PopupMenuActivity extends PopupWindow implements View.OnClickListener{
	private View popView;
	private View v_item1;
	private View v_item2;
	private View v_item3;
	private OnItemClickListener onItemClickListener;
	private Activity activity;
	private ICollection collection;

	public PopupMenuActivity(Activity activity,ICollection collection) {
		super(activity);
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		popView = inflater.inflate(R.layout.home_activity_popupwindow, null);
		// 设置PopupWindow的View
		this.setContentView(popView);
		// 设置弹出窗体的宽度
		this.setWidth(dip2px(activity, 120));
		// 设置弹出窗体的高度
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setTouchable(true);
		// Focusable and outside-touchable, together with the transparent background set below, let
		// a tap outside the popup close it.
		this.setOutsideTouchable(true);

		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		v_item1 = popView.findViewById(R.id.ly_menu1);
		v_item2 = popView.findViewById(R.id.ly_menu2);
		v_item3 = popView.findViewById(R.id.ly_menu3);
		v_item1.setOnClickListener(this);
		v_item2.setOnClickListener(this);
		v_item3.setOnClickListener(this);
		this.collection = collection;
	}

	public void showLocation(View showview) {
		// Places the popup at the anchor's left edge, shifted 8 dp up so it overlaps the anchor's
		// bottom.
		this.showAsDropDown(showview, dip2px(activity, 0), dip2px(activity, -8));
	}
	
	/**
	 * Converts dp to pixels, adding 0.5 before truncating to round to the nearest pixel; for
	 * example, 120 dp at density 1.5 gives 180.5, returned as 180.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue*scale + 0.5f);
	}
	
	/**
	 * 传入点击choice的OnItemClickListener
	 * 
	 * @param onItemClickListener
	 */
	public void setOnItemClickListener(
			OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		public void onClick(MENUITEM item, String value);
	}
	
	public static enum MENUITEM {
		ITEM1, ITEM2, ITEM3
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_menu1:
			// weid is a static field, so it is set before the activity starts.
			HappyShoppingActivity.weid = PlatformConfig.getString("belong_to_weid");
			activity.startActivity(new Intent(activity, HappyShoppingActivity.class));
			this.dismiss();
			break;
		case R.id.ly_menu2:
			collection.collection();
			break;
		case R.id.ly_menu3:
			activity.startActivity(new Intent(activity, ShopSearchActivity.class));
			this.dismiss();
			break;
		default:
			this.dismiss();
			break;
		}
		// Runs after every case, so the popup also closes after the collection callback; the
		// dismiss calls inside the cases repeat it.
		this.dismiss();
	}

}
