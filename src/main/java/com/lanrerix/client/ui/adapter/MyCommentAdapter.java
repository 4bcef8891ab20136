/*
 * Renders one row per MyCommentInfo and sends the row's two action views back to the host through
 * the onCheckItem callback. getView reuses inflated rows through a ViewHolder stored as the view
 * tag, so each bind must set every text and visibility it depends on. Any field left unset for a
 * given payment code keeps the value from whatever row the view showed before. Together, each
 * item's is_checked and paytype codes decide three things: the payment label, whether the goods
 * name line appears, and whether the confirm area ll_determine and its divider are shown.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.platform.request.mine.data.MyCommentInfo;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class MyCommentAdapter extends BaseAdapter {

	/**
	 * Index written only by getItemPosition; it starts at 0 and nothing else in the adapter
	 * changes it.
	 */
	public int positions = 0;
	private Context context;
	public ArrayList<MyCommentInfo> list;
	/**
	 * Receiver of the two row actions; both calls pass the item's id, not its position.
	 */
	private onCheckItem backcall;

	public MyCommentAdapter(Context context, ArrayList<MyCommentInfo> list,
			onCheckItem check) {
		this.context = context;
		this.list = list;
		this.backcall = check;
	}

	/**
	 * Implemented by the host to act on a row; onCheckClick is fired from tv_commnet_go and
	 * onClickCancel from tv_cancel, each with the clicked item's id.
	 */
	public interface onCheckItem {
		public void onCheckClick(String oid);

		public void onClickCancel(String oid);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView never calls getView, and getView can read
		// list without a null check.
		if (list == null) {
			return 0;
		} else {
			return list.size();
		}
	}

	@Override
	public Object getItem(int arg0) {
		if (list == null) {
			return null;
		} else {
			return list.get(arg0);
		}
	}

	/**
	 * Only stores the given index in positions; it returns nothing.
	 */
	public void getItemPosition(int positions) {
		this.positions = positions;
	}

	@Override
	public long getItemId(int arg0) {
		// Row ids are the positions themselves, so they shift whenever items are added or removed.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyCommentInfo model = list.get(position);

		ViewHolder viewHolder = null;
		// Only fresh rows are inflated and have their child views looked up; recycled rows get
		// their cached holder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.bzb_comment_grid, null);
			viewHolder.tv_googdsname = (TextView) convertView
					.findViewById(R.id.tv_googdsname);
			viewHolder.tv_user_name = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			viewHolder.tv_odr_time = (TextView) convertView
					.findViewById(R.id.tv_odr_time);
			viewHolder.tv_odr_no = (TextView) convertView
					.findViewById(R.id.tv_odr_no);

			viewHolder.tv_odr_paytype = (TextView) convertView
					.findViewById(R.id.tv_odr_paytype);
			viewHolder.tv_odr_totalmoney = (TextView) convertView
					.findViewById(R.id.tv_odr_totalmoney);
			viewHolder.tv_odr_paymoney = (TextView) convertView
					.findViewById(R.id.tv_odr_paymoney);
			viewHolder.tv_commnet_go = (TextView) convertView
					.findViewById(R.id.tv_commnet_go);
			viewHolder.tv_cancel = (TextView) convertView
					.findViewById(R.id.tv_cancel);
			viewHolder.ll_determine = (LinearLayout) convertView
					.findViewById(R.id.ll_determine);
			viewHolder.view_line = convertView.findViewById(R.id.view_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_user_name.setText(model.name);
		viewHolder.tv_odr_time.setText(model.odr_time);
		viewHolder.tv_odr_no.setText("订单号：" + model.odr_no);
		viewHolder.tv_odr_paymoney.setText("¥" + model.paymoney);

		// An if_charge of "1" labels the total as a recharge amount, and any other value labels it
		// as spending; equals is called on the field, so a null if_charge throws
		// NullPointerException.
		if (model.if_charge.equals("1")) {
			viewHolder.tv_odr_totalmoney.setText("充值提货券：" + "¥"
					+ model.totalmoney);
		} else {
			viewHolder.tv_odr_totalmoney.setText("消费：" + "¥" + model.totalmoney);
		}

		// For unchecked items (is_checked "0") the confirm area ends up shown for every payment
		// code except "1" and "2". For any other is_checked value it is hidden at the end of the
		// branch.
		if (model.is_checked.equals("0")) {
			if (model.paytype.equals("1")) {
				viewHolder.tv_odr_paytype.setText("支付方式：支付宝");
				viewHolder.ll_determine.setVisibility(View.GONE);
				viewHolder.view_line.setVisibility(View.GONE);
				viewHolder.tv_googdsname.setVisibility(View.GONE);
			} else if (model.paytype.equals("2")) {
				viewHolder.tv_odr_paytype.setText("支付方式：微信");
				viewHolder.ll_determine.setVisibility(View.GONE);
				viewHolder.view_line.setVisibility(View.GONE);
				viewHolder.tv_googdsname.setVisibility(View.GONE);
			} else if (model.paytype.equals("3")) {
				viewHolder.tv_odr_paytype.setText("支付方式：现金");
				viewHolder.view_line.setVisibility(View.VISIBLE);
				viewHolder.ll_determine.setVisibility(View.VISIBLE);
				viewHolder.tv_googdsname.setVisibility(View.GONE);
			} else if (model.paytype.equals("4")) {
				viewHolder.tv_odr_paytype.setText("支付方式：话币支付");
				viewHolder.view_line.setVisibility(View.VISIBLE);
				viewHolder.ll_determine.setVisibility(View.VISIBLE);
				viewHolder.tv_googdsname.setVisibility(View.GONE);
			} else if (model.paytype.equals("9")) {
				viewHolder.tv_odr_paytype.setText("支付方式：话费支付");
				// paytype "9" is the only code that shows the goods name line, filled from remark
				// after a prefix.
				viewHolder.tv_googdsname.setVisibility(View.VISIBLE);
				viewHolder.tv_googdsname.setText("商品名：" + model.remark);
			} else if (model.paytype.equals("8")) {
				viewHolder.tv_odr_paytype.setText("支付方式：提货券支付");
				viewHolder.tv_googdsname.setVisibility(View.GONE);
			}else if (model.paytype.equals("5")) {
				viewHolder.tv_odr_paytype.setText("支付方式：银行卡支付");
				viewHolder.tv_googdsname.setVisibility(View.GONE);
			}
			// Runs after the chain and overrides it. For example, paytype "9" sets no visibility
			// for the confirm area in its own branch but reaches here and ends up VISIBLE, as does
			// any code not matched above.
			if (!model.paytype.equals("1") && !model.paytype.equals("2")) {
				viewHolder.ll_determine.setVisibility(View.VISIBLE);
				viewHolder.view_line.setVisibility(View.VISIBLE);
			}
		} else {
			if (model.paytype.equals("1")) {
				viewHolder.tv_odr_paytype.setText("支付方式：支付宝");
				viewHolder.tv_googdsname.setVisibility(View.GONE);
			} else if (model.paytype.equals("2")) {
				viewHolder.tv_odr_paytype.setText("支付方式：微信");
				viewHolder.tv_googdsname.setVisibility(View.GONE);
			} else if (model.paytype.equals("3")) {
				viewHolder.tv_odr_paytype.setText("支付方式：现金");
				viewHolder.tv_googdsname.setVisibility(View.GONE);
			} else if (model.paytype.equals("4")) {
				viewHolder.tv_odr_paytype.setText("支付方式：话币支付");
				viewHolder.tv_googdsname.setVisibility(View.GONE);
			} else if (model.paytype.equals("9")) {
				viewHolder.tv_odr_paytype.setText("支付方式：话费支付");
				viewHolder.tv_googdsname.setVisibility(View.VISIBLE);
				viewHolder.tv_googdsname.setText("商品名：" + model.remark);
			} else if (model.paytype.equals("8")) {
				viewHolder.tv_odr_paytype.setText("支付方式：提货券支付");
				viewHolder.tv_googdsname.setVisibility(View.GONE);
			}else if (model.paytype.equals("5")) {
				viewHolder.tv_odr_paytype.setText("支付方式：银行卡支付");
				viewHolder.tv_googdsname.setVisibility(View.GONE);
			}
			// Set after the chain, so a checked item never shows the confirm area whatever its
			// paytype, even on a recycled view that had it visible.
			viewHolder.ll_determine.setVisibility(View.GONE);
			viewHolder.view_line.setVisibility(View.GONE);
		}

		// Listeners are reattached on every bind, so a recycled view reports the id of the item it
		// now shows, captured through the final model.
		viewHolder.tv_commnet_go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				backcall.onCheckClick(model.id);
			}
		});

		viewHolder.tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				backcall.onClickCancel(model.id);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		public TextView tv_googdsname, tv_user_name, tv_cancel, tv_odr_no,
				tv_odr_time, tv_odr_paymoney, tv_commnet_go, tv_odr_paytype,
				tv_odr_totalmoney;
		public LinearLayout ll_determine;
		public View view_line;
	}

}
