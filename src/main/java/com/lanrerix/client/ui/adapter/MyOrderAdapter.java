/*
 * Feeds an ExpandableListView in which each group is a MyOrder and its children are the goods in
 * that order's childrenlist. Group rows open the order detail screen. Each child row shows one
 * goods line plus a single action view whose text, visibility and click effect depend on the
 * order's shop_type and status codes. Paying is handed back to the host through the PayType
 * callback, while confirming receipt goes through a ConfirmDialog and then
 * IMarketLogic.requestReceivedGoods. Opened activities get their data through their static fields,
 * assigned around startActivity, not through intent extras.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.client.component.widget.dialog.ConfirmDialog;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.home.HomeGoodsDetailActivity;
import com.lanrerix.client.ui.setting.order.CommentGoodsActivity;
import com.lanrerix.client.ui.setting.order.OrderDetailActivity;
import com.lanrerix.platform.request.market.order.data.MyOrder;
import com.lanrerix.platform.request.market.order.data.MyOrderChildren;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class MyOrderAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflater;
	public ArrayList<MyOrder> orderlist;
	private StringBuffer sb;
	private PayType pay;
	private IMarketLogic marketLogic;
	/**
	 * Group index of the last order whose receipt was confirmed in the dialog; written just before
	 * the request is sent.
	 */
	public int position;

	public MyOrderAdapter(Context context, ArrayList<MyOrder> orderlist,
			IMarketLogic marketLogic, PayType pay) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.orderlist = orderlist;
		this.marketLogic = marketLogic;
		this.pay = pay;
		sb = new StringBuffer();
	}

	@Override
	public int getGroupCount() {
		if (orderlist == null) {
			return 0;
		} else {
			return orderlist.size();
		}
	}

	@Override
	public int getChildrenCount(int arg0) {
		if (orderlist == null) {
			return 0;
		} else {
			// Each order's childrenlist must be non-null, since its size is read directly.
			return orderlist.get(arg0).childrenlist.size();
		}
	}

	@Override
	public Object getGroup(int arg0) {
		if (orderlist == null) {
			return null;
		} else {
			return orderlist.get(arg0);
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (orderlist == null) {
			return null;
		} else {
			return orderlist.get(groupPosition).childrenlist.get(childPosition);
		}

	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Only the child index is used, so children of different groups share ids; hasStableIds
		// reports false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	class gViewHolder {
		TextView tv_ordernum;
		TextView tv_time;
		TextView tv_details;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		gViewHolder mViewHolder;
		final MyOrder order = orderlist.get(groupPosition);
		if (convertView == null) {
			mViewHolder = new gViewHolder();
			convertView = inflater.inflate(R.layout.myorderlist_group, null);
			mViewHolder.tv_ordernum = (TextView) convertView
					.findViewById(R.id.tv_ordernum);
			mViewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			mViewHolder.tv_details = (TextView) convertView
					.findViewById(R.id.tv_Details);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (gViewHolder) convertView.getTag();
		}
		mViewHolder.tv_ordernum.setText(order.wechatsName);
		mViewHolder.tv_time.setText(order.createtime);

		mViewHolder.tv_details.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The id travels through the static OrderDetailActivity.orderid, assigned right
				// after startActivity; startActivity returns before the new activity is created.
				context.startActivity(new Intent(context,
						OrderDetailActivity.class));
				OrderDetailActivity.orderid = order.id;
			}
		});

		return convertView;
	}

	class cViewHolder {
		SimpleDraweeView iv_pic;
		TextView tv_goodsname;
		TextView tv_pice;
		TextView tv_details;
		TextView tv_guige;
		TextView tv_num;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		cViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new cViewHolder();
			convertView = inflater.inflate(R.layout.myorderlist_child, null);
			mViewHolder.iv_pic = (SimpleDraweeView) convertView.findViewById(R.id.iv_goodspic);
			mViewHolder.tv_goodsname = (TextView) convertView
					.findViewById(R.id.tv_goodsname);
			mViewHolder.tv_pice = (TextView) convertView
					.findViewById(R.id.tv_pice);
			mViewHolder.tv_details = (TextView) convertView
					.findViewById(R.id.tv_details);
			mViewHolder.tv_guige = (TextView) convertView
					.findViewById(R.id.tv_guige);
			mViewHolder.tv_num = (TextView) convertView
					.findViewById(R.id.tv_num);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (cViewHolder) convertView.getTag();
		}
		// Reset first because rows are recycled between groups with different statuses; the
		// branches below then decide the final state.
		mViewHolder.tv_details.setVisibility(View.VISIBLE);
		final MyOrderChildren children = orderlist.get(groupPosition).childrenlist
				.get(childPosition);
		mViewHolder.tv_goodsname.setText(children.title);
		mViewHolder.tv_pice.setText(children.price);
		mViewHolder.tv_num.setText("× " + children.total);
		mViewHolder.tv_guige.setText(children.optionname);
		mViewHolder.iv_pic.setImageURI(Uri.parse(children.thumb));
		// A shop_type of "3" hides the action on every child. Otherwise the text is cleared first,
		// so a status with no branch below shows an empty but visible view.
		if (orderlist.get(groupPosition).shop_type.equals("3")) {
			mViewHolder.tv_details.setVisibility(View.GONE);
		} else {
			mViewHolder.tv_details.setVisibility(View.VISIBLE);
			mViewHolder.tv_details.setText("");
			if (orderlist.get(groupPosition).status.equals("0")) {
				mViewHolder.tv_details.setText(R.string.gopay);
				// The pay action appears only on the last child: an order with three goods shows
				// it under child 2 and hides it under children 0 and 1. A shop_type of "1" then
				// hides it on all children.
				if (orderlist.get(groupPosition).childrenlist.size() - 1 == childPosition) {
					mViewHolder.tv_details.setVisibility(View.VISIBLE);
				} else {
					mViewHolder.tv_details.setVisibility(View.GONE);
				}

				if (orderlist.get(groupPosition).shop_type.equals("1")) {
					mViewHolder.tv_details.setVisibility(View.GONE);
				}

			} else if (orderlist.get(groupPosition).status.equals("1")) {
				mViewHolder.tv_details.setText("未发货");
			} else if (orderlist.get(groupPosition).status.equals("2")) {
				mViewHolder.tv_details.setText(R.string.shouhuo);
			} else if (orderlist.get(groupPosition).status.equals("3")) {
				mViewHolder.tv_details.setText(children.comment);
			}
		}

		// The click reads the order's status and paytype when tapped. Status "1", any status
		// without a branch, and payment codes other than "1" and "2" under status "0" do nothing.
		mViewHolder.tv_details.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (orderlist.get(groupPosition).status.equals("0")) {
					if (orderlist.get(groupPosition).paytype.equals("1")) {
						pay.alipay(groupPosition);
					} else if (orderlist.get(groupPosition).paytype.equals("2")) {
						pay.wxplay(groupPosition);
					}
				} else if (orderlist.get(groupPosition).status.equals("2")) {
					ShowClean(groupPosition);

				} else if (orderlist.get(groupPosition).status.equals("3")) {
					// The selected goods line is handed over through the static
					// CommentGoodsActivity.order before the launch.
					CommentGoodsActivity.order = children;
					context.startActivity(new Intent(context,
							CommentGoodsActivity.class));
				}
			}
		});

		// Tapping the child row outside the action view opens that goods' detail screen, always
		// with type "home" and the goods id and title set as static fields.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				HomeGoodsDetailActivity.type = "home";
				HomeGoodsDetailActivity.goodsid = children.goodsid;
				HomeGoodsDetailActivity.goodsname = children.title;
				context.startActivity(new Intent(context,
						HomeGoodsDetailActivity.class));
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Implemented by the host; both methods receive the group index into orderlist rather than the
	 * order itself.
	 */
	public interface PayType {
		public void alipay(final int position);

		public void wxplay(final int position);
	}

	/**
	 * Asks for confirmation before marking the order received; cancel does nothing, and submit
	 * sends that order's id with an empty second argument.
	 */
	private void ShowClean(final int position) {
		ConfirmDialog dialog = new ConfirmDialog(context,
				new ConfirmDialog.DialogCallBack() {

					@Override
					public void submit() {
						MyOrderAdapter.this.position = position;
						marketLogic.requestReceivedGoods(
								orderlist.get(position).id, "");
					}

					@Override
					public void cancel() {
					}
				});
		dialog.setTip(context.getString(R.string.shouhuo_showdialog));
		dialog.setSureTip(context.getString(R.string.qd));
		dialog.setCancelTip(context.getString(R.string.qx));
		dialog.show();
	}

}
