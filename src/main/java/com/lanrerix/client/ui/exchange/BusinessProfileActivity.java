/*
 * Shows one merchant's profile and its products. onCreate wires the views and requests the profile
 * for the store id in PlatformConfig. The answer comes back through handleStateMessage, which
 * fills the header fields and the product list. Tapping "more" sends a second request, whose
 * answer replaces the product list. initBusinessInfo also copies the merchant's coordinates and
 * name into static fields of BaidumapActivity, because the map screen that tv_address opens is
 * started without any extras.
 */
package com.lanrerix.client.ui.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.model.ActivityAreaModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.ui.adapter.HomeListAdapter;
import com.lanrerix.client.ui.home.HomeFragment_Main;
import com.lanrerix.client.ui.map.BaidumapActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.business.data.BusinessDetail;
import com.lanrerix.platform.request.business.data.BusinessGoodsResult;
import com.lanrerix.platform.request.business.data.BusinessInfoResult;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class BusinessProfileActivity extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {
	private ImageView iv_ad;// 地址背景
	private RatingBar rb_start ;// 评分星级
	private ListView product_list;// 商品
	private TextView tv_title;// 商家名称
	private TextView tv_area;// 商家区域
	private TextView tv_address;// 商家地址
	private TextView tv_shop;// 逛一逛店铺
	private TextView tv_phone;// 店铺电话
	private TextView tv_distance;// 店铺距离
	private TextView tv_more;// 更多商品
	
	private IMarketLogic marketLogic;
	private LinearLayout ll_more;

	/**
	 * Public and static, so one value is shared by all instances. This class only reads it, in
	 * initBusinessInfo, and shows it unchanged in tv_distance.
	 */
	public static String distance;//店铺距离
	private ArrayList<ActivityAreaModel> productlist;
	private HomeListAdapter productadapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_profile);
		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		TextView center = (TextView) findViewById(R.id.center);
		center.setText(R.string.boutique1);
		center.setVisibility(View.VISIBLE);
		
		iv_ad = (ImageView) findViewById(R.id.iv_ad);
		rb_start = (RatingBar) findViewById(R.id.rb_start);
		product_list = (ListView) findViewById(R.id.product_list);
		product_list.setOnItemClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_area = (TextView) findViewById(R.id.tv_area); 
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_shop = (TextView) findViewById(R.id.tv_shop);
		tv_shop.setOnClickListener(this);
		tv_distance = (TextView) findViewById(R.id.tv_distance);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_more = (TextView) findViewById(R.id.tv_more);
		tv_more.setOnClickListener(this);
		ll_more = (LinearLayout) findViewById(R.id.ll_more);
		findViewById(R.id.tv_phone).setOnClickListener(this);
		findViewById(R.id.tv_address).setOnClickListener(this);
		// marketLogic must already be assigned by initLogics when this runs, or this call fails
		// with a NullPointerException. The two empty strings are passed through unchanged.
		marketLogic.requestbusinessProfile(PlatformConfig.getString("belong_to_weid"), "", "");

	}
	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// A profile result may carry merchant details, products or both. Each list is checked for
		// null separately, so a missing part leaves its views untouched.
		case 1342177370: // 商家详情
			BusinessInfoResult businessInfoResult = (BusinessInfoResult) msg.obj;
			if (businessInfoResult.businessdetailList != null) {
				initBusinessInfo(businessInfoResult.businessdetailList);	
			}
			if (businessInfoResult.productList != null) {
				initProduct(businessInfoResult.productList);
			}
			break;
		// This is the answer to the tv_more request in onClick. It goes through initProduct, so it
		// replaces the products shown so far instead of adding to them.
		case 1342177372: // 更多商品
			BusinessGoodsResult businessGoodsResult = (BusinessGoodsResult) msg.obj;
			if (businessGoodsResult.productList != null) {
				initProduct(businessGoodsResult.productList);
			}
			break;		
		default:
			break;
		}
	}
	/**
	 * 初始化商品
	 */
	private void initProduct(ArrayList<ActivityAreaModel> list) {
		// Each call builds a new list and a new adapter. The ListView therefore shows only the
		// latest batch: after "more" returns, the first batch is gone.
		productlist = new ArrayList<ActivityAreaModel>();
		productlist.clear();
		productlist.addAll(list);
		productadapter = new HomeListAdapter(this, productlist);
		product_list.setAdapter(productadapter);
	}
	/**
	 * 商家详情
	 */
	private void initBusinessInfo(ArrayList<BusinessDetail> list) {
		// Only the first detail is used, and an empty list throws IndexOutOfBoundsException here.
		BusinessDetail detail = list.get(0);
		ImageLoaderManager.getIntance().display(this, detail.thumb, iv_ad, R.drawable.call_ad, R.drawable.call_ad);
		iv_ad.setVisibility(View.VISIBLE);
		rb_start.setRating(Float.valueOf(detail.star));
		tv_title.setText(detail.name);
		tv_area.setText(detail.businessareaName);
		// The address parts are joined with no separator, and a null part appears as the text
		// "null".
		tv_address.setText(detail.provinceName+detail.cityName+detail.areaName+detail.address);
		tv_phone.setText(detail.phone);
		tv_distance.setText(distance);
		// parseDouble throws NumberFormatException on non-numeric text and NullPointerException on
		// null. Until details arrive, these statics keep whatever values they held before.
		BaidumapActivity.lng = Double.parseDouble(detail.lng);
		BaidumapActivity.lat = Double.parseDouble(detail.lat);
		BaidumapActivity.name = detail.name;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.tv_shop:
			startActivity(new Intent(this,HomeFragment_Main.class));
			break;
		case R.id.tv_more:
			// After the first tap ll_more is hidden, so this request is sent once per screen
			// unless the row is shown again.
			marketLogic.requestbusinessGoods(PlatformConfig.getString("belong_to_weid"), "6");
			ll_more.setVisibility(View.GONE);
			break;
		case R.id.tv_phone:
			// The number is taken from the view, not from the detail object. Before any details
			// arrive the text is empty, so nothing is dialled.
			String phone =  tv_phone.getText()
					.toString().trim();
			if (!phone.equals("")) {
				ContactModel model = new ContactModel();
				model.setCallNo(phone);
				Util.callNumber(this, model);
			}
			break;
		case R.id.tv_address:
			startActivity(new Intent(this,BaidumapActivity.class));
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
