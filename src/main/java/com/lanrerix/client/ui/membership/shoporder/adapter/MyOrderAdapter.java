/*
 * Binds a list of orders to a two-level expandable list, where each MyOrder is a group row showing
 * the mobile number, creation time and status text, and each entry of its childrenlist is a child
 * row showing one product's title, price, quantity, option name and thumbnail. Tapping a group row
 * opens OrderDetailActivity after filling its static fields. A child row's status link passes the
 * group index to the PayType callbacks for orders awaiting payment, or opens a confirm dialog that
 * calls IMarketLogic.requestReceivedGoods. Tapping the child row itself opens
 * HomeGoodsDetailActivity. The context must be an Activity, because the group click casts it to
 * one.
 */
package com.lanrerix.client.ui.membership.shoporder.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.component.widget.dialog.ConfirmDialog;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.home.HomeGoodsDetailActivity;
import com.lanrerix.client.ui.membership.shoporder.OrderDetailActivity;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.market.order.data.MyOrder;
import com.lanrerix.platform.request.market.order.data.MyOrderChildren;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class MyOrderAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Payment callbacks from the hosting screen; only alipay and wxplay are invoked here, each
	 * given the group index of the tapped order.
	 */
	private PayType pay;
	private StringBuffer sb;
	private IMarketLogic marketLogic;
	/**
	 * getGroupCount and every view method read this field on each call, so the rows always reflect
	 * whatever list it holds at that moment; null gives zero groups.
	 */
	public ArrayList<MyOrder> orderlist;
	/**
	 * Group index of the order whose receipt was confirmed in ShowClean; it is written in the
	 * dialog's submit just before the receipt request is sent.
	 */
	public int position;
	/**
	 * Handed unchanged to OrderDetailActivity.category when a group row is tapped.
	 */
	private String category;

	public MyOrderAdapter(Context context, ArrayList<MyOrder> orderlist,
			IMarketLogic marketLogic, PayType pay, String category) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.orderlist = orderlist;
		this.marketLogic = marketLogic;
		this.pay = pay;
		this.category = category;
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
	public int getChildrenCount(int groupPosition) {
		if (orderlist == null) {
			return 0;
		} else {
			// Only the outer list is null-checked, so each order's childrenlist must be non-null.
			return orderlist.get(groupPosition).childrenlist.size();
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (orderlist == null) {
			return null;
		} else {
			return orderlist.get(groupPosition);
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
		// Ids are plain positions, and a child id ignores its group, so children at the same index
		// in different groups share an id.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		final MyOrder order = orderlist.get(groupPosition);
		// Views are looked up once per inflated row and kept in the tag; a recycled row reuses its
		// holder and only rebinds the text.
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.myorderlist_group, null);
			holder.tv_ordernum = (TextView) convertView
					.findViewById(R.id.tv_ordernum);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_details = (TextView) convertView
					.findViewById(R.id.tv_Details);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.tv_ordernum.setText(order.mobile + "的订单");
		holder.tv_time.setText(order.createtime);
		holder.tv_details.setText(order.statusDesc);
		// A new listener is attached on every bind, so a recycled row opens the order it currently
		// shows rather than the one it was first built for.
		holder.tv_details.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// OrderDetailActivity reads its input from these static fields, not from intent
				// extras, so all three must be set before the activity is started with request
				// code 1.
				OrderDetailActivity.orderid = order.id;
				OrderDetailActivity.apitype = "shangjia";
				OrderDetailActivity.category =category;
				((Activity) context).startActivityForResult(new Intent(context,
						OrderDetailActivity.class), 1);
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition,
			final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.myorderlist_child, null);
			holder.iv_pic = (ImageView) convertView
					.findViewById(R.id.iv_goodspic);
			holder.tv_goodsname = (TextView) convertView
					.findViewById(R.id.tv_goodsname);
			holder.tv_pice = (TextView) convertView.findViewById(R.id.tv_pice);
			holder.tv_details = (TextView) convertView
					.findViewById(R.id.tv_details);
			holder.tv_guige = (TextView) convertView.findViewById(R.id.tv_guige);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		final MyOrderChildren children = orderlist.get(groupPosition).childrenlist
				.get(childPosition);
		holder.tv_goodsname.setText(children.title);
		holder.tv_pice.setText(children.price);
		// The quantity is shown after a multiplication sign; for example, a total of 2 reads "×
		// 2".
		holder.tv_num.setText("× " + children.total);
		holder.tv_guige.setText(children.optionname);
		// u360 serves as both the placeholder and the failure image for the product thumbnail.
		ImageLoaderManager.getIntance().display(context, children.thumb,
				holder.iv_pic, R.drawable.u360, R.drawable.u360);
		// Status "0" shows the pay prompt, "1" shows 未发货 and "2" shows the receive prompt. Any
		// other code leaves the text empty. Status must be non-null because equals is called on it.
		holder.tv_details.setText("");
		if (orderlist.get(groupPosition).status.equals("0")) {
			holder.tv_details.setText(R.string.gopay);
		} else if (orderlist.get(groupPosition).status.equals("1")) {
			
			holder.tv_details.setText("未发货");
		} else if (orderlist.get(groupPosition).status.equals("2")) {
			holder.tv_details.setText(R.string.shouhuo);
		} else if (orderlist.get(groupPosition).status.equals("3")) {
			
		} else if (orderlist.get(groupPosition).status.equals("-2")) {
			
		} else if (orderlist.get(groupPosition).status.equals("-1")) {
			
			if (orderlist.get(groupPosition).shop_type.equals("1")){
				
			}else{
			}
			
		}
		// The status is re-read from orderlist when the link is tapped. Status "0" routes to
		// alipay for paytype "1" and to wxplay for paytype "2", and any other paytype does
		// nothing. Status "2" opens the receipt dialog, and every other status ignores the tap.
		holder.tv_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (orderlist.get(groupPosition).status.equals("0")){
					if (orderlist.get(groupPosition).paytype.equals("1")){
						pay.alipay(groupPosition);
					}else if (orderlist.get(groupPosition).paytype.equals("2")){
						pay.wxplay(groupPosition);
					}
				}else if (orderlist.get(groupPosition).status.equals("2")) {
					ShowClean(groupPosition);
				}
			}
		});

		// Tapping anywhere else on the child row opens the product page; HomeGoodsDetailActivity
		// takes the product id and title through static fields set just before the start.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HomeGoodsDetailActivity.type="home";				
				HomeGoodsDetailActivity.goodsid=children.goodsid;				
				HomeGoodsDetailActivity.goodsname=children.title;
				context.startActivity(new Intent(context, HomeGoodsDetailActivity.class));								
				
			}
		});

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Implemented by the screen that owns the adapter; each method receives the group index of the
	 * order in orderlist.
	 */
	public interface PayType {
		public void alipay(int position);

		public void wxplay(int position);
		
		public void goOrderDetail(int position);
	}

	class GroupViewHolder {
		TextView tv_ordernum;
		TextView tv_time;
		TextView tv_details;

	}

	class ChildViewHolder {
		ImageView iv_pic;
		TextView tv_details;
		TextView tv_goodsname;
		TextView tv_pice;
		TextView tv_guige;
		TextView tv_num;
	}

	/** 确认是否收货弹出提示框 */

	private void ShowClean(final int positions) {
		// Confirming stores the index in position and sends the order id with an empty second
		// argument to requestReceivedGoods; cancelling does nothing, and the list rows are not
		// changed here.
		ConfirmDialog dialog = new ConfirmDialog(context,
				new ConfirmDialog.DialogCallBack() {

					@Override
					public void submit() {
						position = positions;
						marketLogic.requestReceivedGoods(orderlist.get(positions).id, "");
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
