/*
 * Runs the after-sales request screen for one item, where the user picks refund or exchange,
 * writes a reason and submits. The item id and case type come from the static fields goods_id and
 * case_type, which the launching screen fills before this activity starts. onClick keeps the
 * chosen type in service_type and checks the form before calling requestReturnGoods.
 * handleStateMessage then receives the ReturnGoodsResult and either closes the screen or reports
 * the error.
 */
package com.lanrerix.client.ui.setting.order;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.shopcart.order.data.ReturnGoodsResult;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * 申请售后
 *
 */
public class ReturnGoodsActivity extends BaseActivity implements OnClickListener{
	/**
	 * The two service labels work as a toggle: tapping one highlights it and resets the other, so
	 * only one looks selected at a time.
	 */
	private TextView tv_return_money,tv_return_goods;
	private EditText et_return_reason;
	/**
	 * Starts empty, so submitting fails until one of the two labels has been tapped.
	 */
	private String service_type="";
	private IMarketLogic marketLogic;
	/**
	 * Static so the caller can set them before launching; they are not reset here, so each launch
	 * must write them again.
	 */
	public static String goods_id="";
	public static String case_type="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return_goods);
		initViews();
	}
	private void initViews() {
		View backBtn = findViewById(R.id.left_ll);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.center);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("申请售后");
		tv_return_money = (TextView) findViewById(R.id.tv_return_money);
		tv_return_money.setOnClickListener(this);
		tv_return_goods = (TextView) findViewById(R.id.tv_return_goods);
		tv_return_goods.setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		et_return_reason=(EditText) findViewById(R.id.et_return_reason);
	}
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		// The only result handled here; the cast assumes this message code always carries a
		// ReturnGoodsResult.
		case 1342177378:
			ReturnGoodsResult result=(ReturnGoodsResult) msg.obj;
			// A code of 1 means success: the screen closes and shows the server's info text. Any
			// other code shows msg and leaves the form open for another try.
			if(result.code==1){
				this.finish();
				showToast(result.info);
			}else{
				showToast(result.msg);
			}
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic=LogicFactory.getLogicByClass(IMarketLogic.class);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.tv_return_money:
			service_type="退款";
			tv_return_money.setTextColor(getResources().getColor(R.color.tab_font_color_hold));
			tv_return_money.setBackgroundResource(R.drawable.txt_red);
			tv_return_goods.setTextColor(getResources().getColor(R.color.black));
			tv_return_goods.setBackgroundResource(R.drawable.txt_service);
			break;
		case R.id.tv_return_goods:
			service_type="换货";
			tv_return_goods.setTextColor(getResources().getColor(R.color.tab_font_color_hold));
			tv_return_goods.setBackgroundResource(R.drawable.txt_red);
			tv_return_money.setTextColor(getResources().getColor(R.color.black));
			tv_return_money.setBackgroundResource(R.drawable.txt_service);
			break;
		case R.id.btn_submit:
			// The checks run in order (service type, reason, case type), so only the first missing
			// item is reported. An empty case_type blocks the request for items the caller marked
			// as not returnable.
			if(service_type.equals("")){
				showToast("请选择服务类型");
				return;
			}else if(et_return_reason.getText().toString().trim().equals("")){
				showToast("请填写原因");
				return;
			}else if(case_type.equals("")){
				showToast("该商品不可退货退款，请联系客服");
				return;
			}
			// The reason is trimmed again here, so the server gets the same text the empty check
			// tested.
			marketLogic.requestReturnGoods(goods_id, case_type, service_type, et_return_reason.getText().toString().trim());
			break;
		default:
			break;
		}
	}
}
