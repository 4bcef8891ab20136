/*
 * Provides one form that both adds and edits a delivery address, chosen by the static type field
 * that the calling screen sets before launch. In edit mode the fields are filled from the other
 * static fields. The region field opens a bottom dialog with a CityPicker instead of the keyboard.
 * On submit, isNoNull checks the input and getText copies it back into the static fields. The text
 * values are Base64-encoded for requestAddOrEditAddress, and a result code of 1 closes the screen.
 */
package com.lanrerix.client.ui.shoppingcart;

import android.app.Dialog;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.numberpicker.CityPicker;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.request.shopcart.address.data.EditorAddAddressItem;
import com.lanrerix.platform.utils.Base64_change;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * 添加或者修改地址
 *
 */
public class AddOrEditAddressActivity extends BaseActivity implements OnClickListener{
	private ClearEditText et_name;
	private ClearEditText et_phone;
	private ClearEditText et_address;
	private ClearEditText et_provinces;
	private LinearLayout ll_submit;
	/**
	 * Holds the region text split on "-": index 0 is province, 1 is city, 2 is area.
	 */
	private String [] addressstr;
	private CityPicker citypicker;
	private IMarketLogic marketLogic;
	/**
	 * These static fields pass data in from the caller for edit mode and also carry the values
	 * sent on submit, because getText overwrites them just before the request.
	 */
	public static String name ;
	public static String phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addordeleteaddress);
		initViews();
	}

	private void initViews() {
		View backBtn = findViewById(R.id.left_ll);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.center);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(getString(R.string.addaddress));
		et_name = (ClearEditText) findViewById(R.id.et_name);
		et_phone = (ClearEditText) findViewById(R.id.et_phone);
		et_provinces = (ClearEditText) findViewById(R.id.et_provinces);
		et_address = (ClearEditText) findViewById(R.id.et_address);
		ll_submit=(LinearLayout) findViewById(R.id.ll_submit);
		ll_submit.setOnClickListener(this);
		et_provinces.setOnClickListener(this);
		// type must be set before launch: ReceivingAddressActivity sets it to add. For add, id is
		// cleared so the request carries an empty id rather than one left from an earlier edit.
		if(type.equals("add")){
			et_name.setText("");
			et_phone.setText("");
			et_provinces.setText("");
			et_address.setText("");
			id="";
		}else if(type.equals("edit")){
			et_name.setText(name);
			et_phone.setText(phone);
			// Rebuilds the region text in the same province-city-area form that getText later
			// splits.
			et_provinces.setText(provinces+"-"+city+"-"+area);
			et_address.setText(address);
		}
		// Gaining focus also opens the picker, so the first tap on the field brings up the dialog
		// and hides the keyboard that focus would show.
		et_provinces.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					ShowDialog();
					hideIM(v);
				}
			}
		});
	}
	@Override
	protected void initLogics() {
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}
	public static String provinces;
	public static String city;
	public static String area;
	 public static String address;
	 public static String id;
	/**
	 * Only the values add and edit are checked in initViews. Any other value leaves the fields as
	 * the layout defines them.
	 */
	public static  String type;
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		switch (msg.what) {
		case 1342177330:
			EditorAddAddressItem item=(EditorAddAddressItem) msg.obj;
			// Code 1 means the server accepted the address and the screen closes. Otherwise the
			// server message is shown and the form stays filled.
			if(item.code==1){
				finish();
			}else{
				showToast(item.msg);
			}
						break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			finish();
			break;
		case R.id.ll_submit:		
			if(isNoNull()){
				getText();
				// Name and each address part are Base64-encoded from their bytes. Phone and id are
				// sent as plain text.
				marketLogic.requestAddOrEditAddress(Base64_change.encode(name.getBytes()),phone,Base64_change.encode(provinces.getBytes()),Base64_change.encode(city.getBytes()),Base64_change.encode(area.getBytes()),Base64_change.encode(address.getBytes()),id);
			}
			break;
		case R.id.et_provinces:
			ShowDialog();
			hideIM(et_provinces);
			
		default:
			break;
		}
		
	}
	
	private void getText() {
		name = et_name.getText().toString().trim();
		phone = et_phone.getText().toString().trim();
		address=et_address.getText().toString().trim();
		// Needs at least three dash-separated parts. For example, "A-B-C" gives provinces A, city
		// B and area C.
		addressstr=et_provinces.getText().toString().trim().split("-");
		provinces=addressstr[0];
		area=addressstr[2];
		city=addressstr[1];
	}

	private void ShowDialog() {
		View view=getLayoutInflater().inflate(R.layout.shengjiliandong, null);
		final Dialog dialog = new Dialog(this,R.style.Translucent_NoTitle);
		// Inflated with a MATCH_PARENT by WRAP_CONTENT size so the picker spans the screen width.
		dialog.setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		citypicker=(CityPicker) view.findViewById(R.id.citypicker);
		TextView ttxt=(TextView) view.findViewById(R.id.ttxt);
		ttxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only tapping ttxt copies the picked region into the field. Closing the dialog by
				// touching outside leaves the field unchanged.
				et_provinces.setText(citypicker.getCity_string());
				dialog.dismiss();
			}
		});
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the full display height pushes the dialog to the bottom of the screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = LayoutParams.MATCH_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	private void hideIM(View view) {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			IBinder binder = view.getWindowToken();
			// The view may have no window token yet, in which case there is nothing to hide. Any
			// exception is logged and ignored so the dialog still works.
			if (binder != null) {
				imm.hideSoftInputFromWindow(binder, 0);
			}
		} catch (Exception e) {
			Log.i("tag", "键盘异常");
		}
	}
	
	private boolean isNoNull() {
		// Checks name, phone format, detail address and region in that order and stops at the
		// first failure. The last two share one message.
		if(StringUtil.isEmpty(et_name.getText().toString().trim())){
			showToast("名字不能为空");
			return false;
		}else if(!PhoneUtil.isMobileNumber(et_phone.getText().toString().trim())){
			showToast("请输入正确手机号码");
			return false;
		}else if(StringUtil.isEmpty(et_address.getText().toString().trim())){
			showToast("地址不能为空");
			return false;
		}else if(StringUtil.isEmpty(et_provinces.getText().toString().trim())){
			showToast("地址不能为空");
			return false;
		}else{
			return true;
		}
	}
	
}
