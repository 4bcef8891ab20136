/*
 * Shows a two-level shopping cart in an ExpandableListView, with stores as groups and goods as
 * children, and keeps group, child and whole-cart selection in step as checkboxes are clicked.
 * Group state is 0, 1 or 2, and child state is 0 or 1. Each click changes the shared grouplist in
 * place and then reports through OnCheckListener: first isCheck, then quanxuan, then
 * calculationMoneyAndNUmber. It then calls notifyDataSetChanged so every row is redrawn from the
 * model. Quantity and delete buttons go through ContentOnClick, which updates the model and the
 * shown count and sends the change to IMarketLogic.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.model.ShoppingCartChild;
import com.lanrerix.client.model.ShoppingCartGroup;
import com.lanrerix.client.ui.home.HomeGoodsDetailActivity;
import com.lanrerix.client.ui.shoppingcart.ShoppingCartFragment;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 购物车的适配器
 */
public class ShoppingcartAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private OnCheckListener callBack;
	private ArrayList<ShoppingCartGroup> grouplist;
	boolean whether = false;
	IMarketLogic marketLogic;
	ShoppingCartFragment fragment;

	/**
	 * The group list is kept by reference, so changes made here are seen by the caller.
	 * callBack.isCheck(false) runs at once, so the listener must be non-null and ready for
	 * callbacks before the adapter is attached.
	 */
	public ShoppingcartAdapter(Context context,
			ArrayList<ShoppingCartGroup> group, OnCheckListener callBack,
			IMarketLogic marketLogic) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.grouplist = group;
		this.callBack = callBack;
		this.marketLogic = marketLogic;
		callBack.isCheck(false);
	}

	/**
	 * Replaces the listener that every later click reports to, and returns it.
	 */
	public OnCheckListener setCheckListener(OnCheckListener callBack) {
		this.callBack = callBack;
		return this.callBack;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public int getGroupCount() {
		if (grouplist == null) {
			return 0;
		} else {
			return grouplist.size();
		}
	}

	/**
	 * Unlike getGroupCount, this expects grouplist to be non-null. A group whose children list is
	 * null counts as having zero children.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		if (grouplist.get(groupPosition).getChildren() == null) {
			return 0;
		} else {
			return grouplist.get(groupPosition).getChildren().size();
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (grouplist == null) {
			return null;
		} else {
			return grouplist.get(groupPosition);
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (grouplist.get(groupPosition).getChildren() == null) {
			return null;
		} else {
			return grouplist.get(groupPosition).getChildren().get(childPosition);
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Child ids repeat across groups (the first child of each group is 0), which is acceptable
	 * because hasStableIds returns false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Inflates the layout once per recycled view and caches its widgets in the tag, so later
		// binds only update text and check state.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.fragment_shoppingcartadaptr_group, null);
			holder.groupcheck = (CheckBox) convertView
					.findViewById(R.id.cb_selectStoreItemAll); // 用来显示组的标题的选择
			holder.tv_storeName = (TextView) convertView
					.findViewById(R.id.tv_storeName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ShoppingCartGroup group = grouplist.get(groupPosition);
		// A partly selected store (2) shows unchecked, the same as an unselected one.
		if (group != null) {
			holder.tv_storeName.setText(group.getTitle());
			// 组状态：0 未选，1 全选，2 部分选中
			if (group.getSelectState() == 0
					|| group.getSelectState() == 2) {
				holder.groupcheck.setChecked(false);
			} else if (group.getSelectState() == 1) {
				holder.groupcheck.setChecked(true);

			}
		}

		// The listener is rebuilt on each bind so it captures the group currently at this
		// position.
		holder.groupcheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// By the time onClick runs, the CheckBox has already toggled, so isChecked gives
				// the new state.
				if (((CheckBox) v).isChecked()) {
                    group.setSelectState(1);
                    if (group.getChildren() != null) {
                        for (int j = 0; j < group.getChildren().size(); j++) {
                            group.getChildren().get(j).setChileSelectState(1);
                            group.getChildren().get(j).setStatus("1");
                            // 每次打勾都改变状态的值
                        }
                    }
                    callBack.isCheck(true);
                } else {
                    group.setSelectState(0);
                    if (group.getChildren() != null) {
                        for (int j = 0; j < group.getChildren().size(); j++) {
                            group.getChildren().get(j).setChileSelectState(0);
                            group.getChildren().get(j).setStatus("0");
                            // 每次打勾都改变状态的值
                        }
                    }
                    callBack.isCheck(false);
                }
				// Only fully selected groups count. For example, with 3 groups where two are 1 and
				// one is 2, the count is 2, which is not 3, so quanxuan(false) is sent.
				int selelctcount = 0;
				//判断是否全选
				for (int i = 0; i < grouplist.size(); i++) {
					if (grouplist.get(i).getSelectState() == 1) {
						selelctcount += 1;
					}
				}
				if (selelctcount == grouplist.size()) {
					callBack.quanxuan(true);
				} else {
					callBack.quanxuan(false);
				}
				// Totals are recalculated after all states are set; redrawing then refreshes the
				// child checkboxes of the changed group.
				callBack.calculationMoneyAndNUmber(); // 当两级全选的时候，全选按钮也应该打勾
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ViewHolder1 holder;
		if (convertView == null) {
			holder = new ViewHolder1();
			convertView = inflater.inflate(R.layout.fragment_shoppingcartadaptr_child, null);
			holder.childCheck = (CheckBox) convertView.findViewById(R.id.cb_select);
			holder.iv_pic = (SimpleDraweeView) convertView.findViewById(R.id.iv_goods);

			holder.tv_goosname = (TextView) convertView.findViewById(R.id.tv_goodsName);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_reduce = (TextView) convertView.findViewById(R.id.tv_reduce);
			holder.tv_buyNumber = (TextView) convertView.findViewById(R.id.tv_buyNumber);
			holder.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
			holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder1) convertView.getTag();
		}
        // This expects the group's children list to exist, which holds whenever getChildrenCount
        // returned more than zero.
        final ShoppingCartChild child = grouplist.get(groupPosition).getChildren().get(childPosition);
		if (child != null) {
			holder.iv_pic.setImageURI(Uri.parse(child.getThumb()));
			holder.tv_goosname.setText(child.getTitle());
			holder.tv_price.setText(child.getMarketprice());
			holder.tv_buyNumber.setText(child.getTotal());
			if (child.getChileSelectState() == 1) {
				holder.childCheck.setChecked(true);
			} else if (child.getChileSelectState() == 0) {
				holder.childCheck.setChecked(false);
			}
		}
		// All three buttons share one listener class, which tells them apart by view id in its
		// switch; each button carries this row's positions, count view and cart id.
		holder.tv_reduce.setOnClickListener(new ContentOnClick(groupPosition, childPosition, holder.tv_buyNumber,child.getId()));
		holder.tv_add.setOnClickListener(new ContentOnClick(groupPosition, childPosition, holder.tv_buyNumber,child.getId()));
		holder.iv_delete.setOnClickListener(new ContentOnClick(groupPosition, childPosition, holder.tv_buyNumber,child.getId()));
		holder.childCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					child.setChileSelectState(1); // 这里就将这个值改变了
                    // The group is first marked partial and is raised to 1 only if no child is
                    // still 0. For example, with 3 children of which 2 are already 1, checking the
                    // third makes the group 1.
                    grouplist.get(groupPosition).setSelectState(2);
                    boolean isGroupSelectAll = true;
                    for (int i = 0; i < grouplist.get(groupPosition).getChildren().size(); i++) {
                        if (grouplist.get(groupPosition).getChildren().get(i).getChileSelectState() == 0) {
                            isGroupSelectAll = false;
                            break;
                        }
                    }
					if (isGroupSelectAll) {
						grouplist.get(groupPosition).setSelectState(1);
						for (int j = 0; j < grouplist.get(groupPosition).getChildren().size(); j++) {
							grouplist.get(groupPosition).getChildren().get(j).setChileSelectState(1); // 这里就将这个值改变了
						}
					}
					callBack.isCheck(true);

				} else {
                    // Unchecking a child lowers a fully selected group to 2. A group already at 2
                    // stays at 2 even when its last selected child is unchecked, so only the group
                    // checkbox sets a group back to 0.
                    child.setChileSelectState(0); // 动过后说明不是全选或者全不选
                    if (grouplist.get(groupPosition).getSelectState() == 1) {
                        grouplist.get(groupPosition).setSelectState(2);
                    }
					callBack.isCheck(false);
				}
				int selelctcount = 0;
				//判断是否全选
				for (int i = 0; i < grouplist.size(); i++) {
					if (grouplist.get(i).getSelectState() == 1) {
						selelctcount += 1;
					}
				}
				if (selelctcount == grouplist.size()) {
					callBack.quanxuan(true);
				} else {
					callBack.quanxuan(false);
				}
				callBack.calculationMoneyAndNUmber();
				notifyDataSetChanged(); // 当两级全选的时候，全选按钮也应该打勾
			}
		});
		//进入商品详情
		holder.iv_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, HomeGoodsDetailActivity.class);
				context.startActivity(intent);
				HomeGoodsDetailActivity.goodsid = child.getGoodsid();
				HomeGoodsDetailActivity.goodsname = child.getTitle();
				HomeGoodsDetailActivity.type="home";
			}
		});
		return convertView;
	}

	class ViewHolder {
		CheckBox groupcheck;
		TextView tv_storeName;
	}

	class ViewHolder1 {
		SimpleDraweeView iv_pic;
		TextView tv_goosname;
		TextView tv_price;
		TextView tv_reduce;
		TextView tv_buyNumber;
		TextView tv_add;
		ImageView iv_delete;
		CheckBox childCheck;
	}

	/**
	 * The positions are captured at bind time. After a delete, notifyDataSetChanged rebinds the
	 * rows, so new listeners get fresh positions.
	 */
	private class ContentOnClick implements View.OnClickListener {
		public String cartid;
		View tv_numberCount;
		int groupPosition;
		int childPosition;

		public ContentOnClick(int groupPosition, int childPosition, View view,String cartid) {
			this.childPosition = childPosition;
			this.groupPosition = groupPosition;
			this.tv_numberCount = view;
			this.cartid=cartid;
		}

		@Override
		public void onClick(View v) {
            // The child is read from the list at click time, so the count starts from the model
            // and not from the TextView.
            ShoppingCartChild child = grouplist.get(groupPosition).getChildren()
                    .get(childPosition);
			// If getTotal does not parse as an integer, for example null or text, the count is
			// taken as 1.
			int count = 1;
			try {
                count = Integer.valueOf(child.getTotal());
			} catch (Exception e) {
			}
			switch (v.getId()) {
			case R.id.tv_reduce:
				//减数量
				int kucun = count - 1;
				// The count never goes below 1. Pressing reduce at "1" gives 0, which resets to 1,
				// and the update request is still sent with "1".
				if (kucun <= 0) {
					kucun = 1;
				}
				((TextView) tv_numberCount).setText(String.valueOf(kucun));
				child.setTotal(String.valueOf(kucun));
				callBack.calculationMoneyAndNUmber();
				//更新购物车
				marketLogic.requestUpdataShoppCartNum(cartid, String.valueOf(kucun));
				break;
			case R.id.tv_add:
				//更新购物车
				int kucunadd = count + 1;
				((TextView) tv_numberCount).setText(String
						.valueOf(kucunadd));
				child.setTotal(String.valueOf(kucunadd));
				callBack.calculationMoneyAndNUmber();
				marketLogic.requestUpdataShoppCartNum(cartid, String.valueOf(kucunadd));
				break;
			case R.id.iv_delete:
				// 删除逻辑
                marketLogic.requestDeleteShopingCart(cartid);
				grouplist.get(groupPosition).getChildren()
						.remove(childPosition);
				if (grouplist.get(groupPosition).getChildren().size() == 0) {
					grouplist.remove(groupPosition);
				}
				if (grouplist.size() == 0) {
					callBack.isCleanAll(true);
				} else {
					callBack.isCleanAll(false);
				}
				notifyDataSetChanged();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * The host implements these callbacks. A checkbox click calls isCheck, then quanxuan, then
	 * calculationMoneyAndNUmber; quantity changes call only calculationMoneyAndNUmber; deletes
	 * call only isCleanAll.
	 */
	public interface OnCheckListener {
		/**
		 * 删除商品后判断列表是否删完
		 * 
		 * @param isCleanAll
		 *            true删完了 false还有数据
		 */
		void isCleanAll(boolean isCleanAll);

		/**
		 * 是否是全选
		 * 
		 * @param b
		 *            true 已经全选 false 没有全选
		 */
		void quanxuan(boolean b);

		/**
		 * 勾选状态改变
		 * 
		 * @param b
		 *            true勾选 false取消勾选
		 */
		void isCheck(boolean b);

		/**
		 * 刷新总钱数和数量
		 */
		void calculationMoneyAndNUmber();
	}

}
