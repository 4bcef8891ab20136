/*
 * Shows one product's image, name, prices and description, and lets the user order it through a
 * popup quantity picker. onCreate builds the views, then requests the details for the product id
 * from the intent. The success message stores the Product and renders it with setupDetail. Tapping
 * buy opens the popup with the count reset to 1, the minus and plus buttons change the count, and
 * creating the order sends productCount with the product id and closes the popup. Order results
 * come back as state messages and are shown in an InfoDialog.
 */
package com.lanrerix.client.ui.market;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.dialog.InfoDialog;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.image.ImageLoaderListener;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.market.product.data.Product;
import com.lanrerix.platform.request.market.product.data.ProductDetailResult;
import com.lanrerix.platform.utils.DensityUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

public class ProductDetailActivity extends BaseActivity implements
		View.OnClickListener {
	public final static String PRODUCT_ID = "product_id";

	private ImageView image;
	private TextView brand;
	private TextView price;
	private TextView description;

	private TextView center;

	private Button btn_buy;
	private Button btn_create_order;
	private View layout;
	private PopupWindow mPop;
	private TextView product_detail_name;
	private EditText order_number;
	private Button del_commodity, add_commodity;
	private ImageView close_window_productdetail;
	private IMarketLogic marketLogic;

	String id = "";

	private Product product;

	/**
	 * Quantity shown in the popup; the minus button keeps it at 1 or more.
	 */
	private int productCount = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);

		View left_ll = findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);

		center = (TextView) findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.product_detail));

		initView();

		id = getIntent().getStringExtra(PRODUCT_ID);
		// 未传入id时使用默认商品id
		if (StringUtil.isNullOrEmpty(id)){
			// With no id in the intent, the fixed fallback id is requested instead, so the screen
			// always sends a detail request.
			id = "10002";
		}
		marketLogic.requestDetail(id);

	}

	private void initView() {

		image = (ImageView) findViewById(R.id.iv);
		brand = (TextView) findViewById(R.id.brand);
		price = (TextView) findViewById(R.id.price);
		description = (TextView) findViewById(R.id.description);
		btn_buy = (Button) findViewById(R.id.btn_buy);

		// The popup content is inflated once here and reused by every later popup; it is the same
		// layout CreateOrderActivty uses.
		layout = View.inflate(this, R.layout.create_product_ui, null);
		product_detail_name = (TextView) layout
				.findViewById(R.id.product_detail_name);
		order_number = (EditText) layout.findViewById(R.id.order_number);
		// The quantity field is read-only, so the count changes only through the minus and plus
		// buttons.
		order_number.setEnabled(false);
		close_window_productdetail = (ImageView) layout
				.findViewById(R.id.close_window_productdetail);
		close_window_productdetail.setOnClickListener(this);
		del_commodity = (Button) layout.findViewById(R.id.del_commodity);
		del_commodity.setOnClickListener(this);
		add_commodity = (Button) layout.findViewById(R.id.add_commodity);
		add_commodity.setOnClickListener(this);
		btn_create_order = (Button) layout.findViewById(R.id.btn_create_order);
		btn_create_order.setOnClickListener(this);

	}

	/**
	 * 渲染商品详情
	 * */
	private void setupDetail() {

		// The buy listener is attached only once a product has arrived, because the buy click
		// reads product.name; before that, the button has no listener.
		btn_buy.setOnClickListener(this);

		if (!StringUtil.isNullOrEmpty(product.largeImageUrl)) {
			ImageLoaderManager.getIntance().display(
					ProductDetailActivity.this, product.largeImageUrl, image,
					0, 0, new ImageLoaderListener() {
						@Override
						public void onLoadFinish(Object tag, ImageView imageView,
								Bitmap bitmap) {
							if (bitmap != null) {
								// 按屏幕宽度等比缩放图片高度
								int width = DensityUtil
										.getDisplayWidth(ProductDetailActivity.this);
								int bitmapWidth = bitmap.getWidth();
								int bitmapHeight = bitmap.getHeight();
								// The height keeps the bitmap's aspect ratio at screen width: a
								// 600x400 bitmap on a screen 1080 pixels wide gives 1080 * 400 /
								// 600 = 720. Multiplying before dividing keeps integer precision.
								int h = width * bitmapHeight / bitmapWidth;

								ViewGroup.LayoutParams lp = imageView
										.getLayoutParams();
								lp.height = h;
								imageView.setLayoutParams(lp);
								imageView.setImageBitmap(bitmap);
							}
						}
					});
		}

		brand.setText("[" + product.brandName + "]" + product.name);
		price.setText(getString(R.string.product_price)
				+ getString(R.string.rmb) + product.salePrivce + "  "
				+ getString(R.string.product_price_vip)
				+ getString(R.string.rmb) + product.vipPrice);
		description.setText(product.comment);

	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// 商品详情获取成功
		case 1342177287:
			ProductDetailResult result = (ProductDetailResult) msg.obj;
			if (result != null && result.product != null) {
				product = result.product;
				setupDetail();
			}
			break;

		// 订单创建成功
		case 1342177293:
			// Order results get a dialog here rather than a toast, and no progress dialog is
			// involved.
			InfoDialog errinfo_success = new InfoDialog(this);
			errinfo_success.setContent(getString(R.string.create_order_sucess));
			errinfo_success.show();
			break;

		// 订单创建失败
		case 1342177294:
			InfoDialog errinfo_fail = new InfoDialog(this);
			errinfo_fail.setContent(getString(R.string.create_order_error));
			errinfo_fail.show();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}

	@Override
	protected void onDestroy() {
		// Dismissing the popup here keeps its window from outliving the activity.
		if (mPop != null && mPop.isShowing())
			mPop.dismiss();
		super.onDestroy();
	}

	private void initPopWindow() {
		// Creates the popup on first use only, and dismisses it if it is already showing so that
		// showAtLocation can place it again.
		if (mPop == null)
			mPop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		if (mPop.isShowing()) {
			mPop.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_buy:
			initPopWindow();
			productCount = 1;
			// Each buy tap starts again at a quantity of 1.
			order_number.setText(String.valueOf(productCount));
			product_detail_name.setText(product.name);
			mPop.showAtLocation((View) findViewById(R.id.btn_buy),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.left_ll:
			finish();
			break;
		case R.id.del_commodity:
			if (productCount > 1)
				productCount--;
			order_number.setText(String.valueOf(productCount));
			break;
		case R.id.add_commodity:
			productCount++;
			order_number.setText(String.valueOf(productCount));
			break;

		case R.id.close_window_productdetail:
			if (mPop != null)
				mPop.dismiss();
			break;

		case R.id.btn_create_order:
			createOrder();
			// The popup closes right after the request is sent, before any result message arrives.
			if (mPop != null)
				mPop.dismiss();
			break;
		}
	}

	/*
	 * 订单创建
	 */
	private void createOrder() {
		// The minus button stops at 1, so through the buttons this check always passes.
		if (productCount <= 0) {
			showToast(R.string.create_order_number_error);
			return;
		}
		// The id string from the Product is parsed to the long that requestCreateOrder takes.
		long pid = Long.parseLong(product.id);

		marketLogic.requestCreateOrder(pid, productCount);
	}
}
