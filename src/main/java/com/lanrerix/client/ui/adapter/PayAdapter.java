/*
 * Shows a fixed three-row list of payment methods with one checked radio button and records the
 * chosen method. The checked row index is read from the "pay" key in PlatformConfig at
 * construction and written back there on each tap. Rows map to ids in
 * SubmitOrdersActivity.paytypeid: row 0 to 5, row 1 to 1, row 2 to 2. Only a tap on row 0 also
 * fires the OnItemClick callback.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanrerix.client.ui.shoppingcart.SubmitOrdersActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.shop5_sm8834_2.R;

public class PayAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Index of the checked row; -1 until the constructor loads the saved value, and no row is
	 * checked while it matches none of 0 to 2.
	 */
	private int postion = -1;
	private OnItemClick callbank;

	public PayAdapter(Context context,OnItemClick callbank) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		postion = PlatformConfig.getInt("pay");
		this.callbank=callbank;
	}

	//记录选中的位置
	public void getSelect(int postion) {
		this.postion = postion;
	}

	/**
	 * The three arrays are parallel: index i of paystr, paystrss and pic describe the same method,
	 * and getCount uses paystr's length.
	 */
	private String[] paystr = new String[] { "银行卡支付", "支付宝", "微信" };
	private String[] paystrss = new String[] { "支持有银行卡的用户使用", "支持有支付宝，网银的用户使用", "支持有微信账号的用户使用" };
	private int[] pic = new int[] { R.drawable.bankcard_icon, R.drawable.zfb, R.drawable.wx };

	@Override
	public int getCount() {
		return paystr.length;
	}

	@Override
	public Object getItem(int position) {
		return paystr[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder h = null;
		if (convertView == null) {

			h = new ViewHolder();
			convertView = inflater.inflate(R.layout.paylist, null);
			h.iv_pic = (ImageView) convertView.findViewById(R.id.iv_goodspic);
			h.iv_payname = (TextView) convertView.findViewById(R.id.tv_paytype);
			h.iv_wenzi = (TextView) convertView.findViewById(R.id.tv_str);
			h.rb_check = (RadioButton) convertView.findViewById(R.id.rb_check);

			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}

		h.iv_pic.setBackgroundResource(pic[position]);
		h.iv_payname.setText(paystr[position]);
		h.iv_wenzi.setText(paystrss[position]);
		// The radio button is made non-clickable so taps reach the row's listener and the check
		// state follows postion alone.
		h.rb_check.setClickable(false);
		// Binding the checked row also writes its type id, so merely displaying the list with a
		// saved choice of 1 sets paytypeid to 1 before any tap.
		if (postion == position) {
			if (position == 0){
				SubmitOrdersActivity.paytypeid=5;
			}else if(position == 1){
				SubmitOrdersActivity.paytypeid=1;
			}else if (position == 2){
				SubmitOrdersActivity.paytypeid=2;
			}
			h.rb_check.setChecked(true);
		}else{
			h.rb_check.setChecked(false);
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Records the new selection and sets the matching type id; notifyDataSetChanged
				// then rebinds every row so only this one stays checked.
				getSelect(position);
				if(position == 0){
					SubmitOrdersActivity.paytypeid=5;
					callbank.OnClick();
				}else if(position == 1){
					SubmitOrdersActivity.paytypeid=1;
				}else if (position == 2){
					SubmitOrdersActivity.paytypeid=2;
				}
				notifyDataSetChanged();
				Log.i("tag", SubmitOrdersActivity.paytypeid+"");
				// Persisting the position lets the next PayAdapter start with the same row
				// checked.
				PlatformConfig.setValue("pay",position);
			}
		});
		
		return convertView;

	}

	class ViewHolder {
		TextView iv_payname;
		TextView iv_wenzi;
		RadioButton rb_check;
		ImageView iv_pic;
	}

	/**
	 * Callback fired only when the first row is tapped.
	 */
	public interface OnItemClick {
		void OnClick();
	}
}
