/*
 * Shows the user's shopping cart as an expandable list of groups and their items, lets the user
 * select items, and totals the price and quantity of the selection. The cart is requested through
 * IMarketLogic in onCreate and again in onStart. The result arrives in handleStateMessage, which
 * builds a ShoppingcartAdapter and switches between the have-goods and no-goods layouts. The
 * adapter calls back through OnCheckListener (quanxuan, isCheck, calculationMoneyAndNUmber,
 * isCleanAll) and shares grouplist with this fragment, so a state change made on either side shows
 * after notifyDataSetChanged. Settlement passes the ids collected in sb to SubmitOrdersActivity
 * through its static fields.
 */
package com.lanrerix.client.ui.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.component.widget.dialog.ConfirmDialog;
import com.lanrerix.client.component.widget.pullableview.PullableExpandableListView;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.ShoppingCartChild;
import com.lanrerix.client.model.ShoppingCartGroup;
import com.lanrerix.client.ui.adapter.ShoppingcartAdapter;
import com.lanrerix.client.ui.home.DiscountActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.request.shopcart.cart.data.ShoppingCartImte;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ShoppingCartFragment extends BaseFragment implements ShoppingcartAdapter.OnCheckListener, View.OnClickListener{
	/**
	 * Select-all box. Because it is static and public, it always refers to the view of the most
	 * recently created fragment.
	 */
	public static CheckBox cb_quanxuan;  
	private TextView tv_money,tv_settlement,tv_chean,tv_stroll;
	private TextView center;
	private PullableExpandableListView elv_goodslist;
	/**点击编辑后的商品总数量和总金额*/
	public double acountMoney = 0.0;
	/**
	 * Total quantity of the selected items. calculationMoneyAndNUmber recomputes it together with
	 * acountMoney.
	 */
	public int acount = 0;
	private LinearLayout ll_settlement,ll_showNoGoods,ll_showHaveGoods;
	/**
	 * Always shows two decimals with at least one integer digit, e.g. 12.5 becomes "12.50" and 0.3
	 * becomes "0.30".
	 */
	private DecimalFormat df = new DecimalFormat("######0.00"); 
	//全选
	private boolean isCheck=false;
	private ShoppingcartAdapter goodsadapter;
	/**
	 * Null until the first response with code 1. It is the same list object the adapter renders.
	 */
	private ArrayList<ShoppingCartGroup> grouplist;
	private IMarketLogic marketLogic;
	private IUserLogic userLogic;
	private String itemid;
	private String  allorderid;//所有订单id;
	/**
	 * Ids of the selected children, each followed by "_", e.g. "12_34_". It is rebuilt on every
	 * calculation.
	 */
	private StringBuffer sb;
	View left_ll;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fargment_shoppingcart, null);
		initViews(view);
		initData();
		
		return view;
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	     // Relies on initLogics having already assigned marketLogic. The response is delivered to
	     // handleStateMessage.
	     marketLogic.resquesShoppingCart(PlatformConfig.getString("shop_typ"), "");
	}



	private void initViews(View view) {

	center=(TextView)view.findViewById(R.id.center);
		center.setVisibility(View.VISIBLE);
		center.setText(getString(R.string.shoppingcart));
		tv_chean=(TextView)view.findViewById(R.id.tv_right);
		tv_chean.setVisibility(View.VISIBLE);
		tv_chean.setOnClickListener(this);
		tv_money=(TextView)view.findViewById(R.id.tv_money);
		ll_settlement=(LinearLayout)view.findViewById(R.id.ll_settlement);
		tv_settlement=(TextView)view.findViewById(R.id.tv_settlement);
		tv_settlement.setOnClickListener(this); 
		cb_quanxuan= (CheckBox)view.findViewById(R.id.cb_quanxuan);  
		elv_goodslist = (PullableExpandableListView) view.findViewById(R.id.lv_shopchat);
		
		// The settlement bar stays hidden until a non-empty cart arrives.
		ll_settlement.setVisibility(View.GONE);
		sb=new StringBuffer();
		ll_showNoGoods=(LinearLayout)view.findViewById(R.id.ll_showNoGoods);
		ll_showHaveGoods=(LinearLayout)view.findViewById(R.id.ll_showHaveGoods);
		tv_stroll=(TextView)view.findViewById(R.id.tv_stroll);
		tv_stroll.setOnClickListener(this);
		
		 left_ll=view.findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
	}
	private void initData() {
		// Pushes the box's new state to every group and child: select state 1 and status "1" when
		// checked, 0 and "0" when unchecked. It then recomputes the totals and redraws the list.
		cb_quanxuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		         if(((CheckBox) v).isChecked()){
		        	 for (int i = 0; i < grouplist.size(); i++) { 
		        		 grouplist.get(i).setSelectState(1); 
	        			 for (int j = 0; j < grouplist.get(i).getChildren().size(); j++) { 
	        				 grouplist.get(i).getChildren().get(j).setChileSelectState(1);
	        				 grouplist.get(i).getChildren().get(j).setStatus("1");
	        			 }
	        		 } 
		        	 cb_quanxuan.setChecked(true); 
		        	 isCheck=true;
		        	 
		         }else {
		        	 for (int i = 0; i < grouplist.size(); i++) { 
					     grouplist.get(i).setSelectState(0); 
	        			 for (int j = 0; j < grouplist.get(i).getChildren().size(); j++) { 
	        				 grouplist.get(i).getChildren().get(j).setChileSelectState(0);
	        				 grouplist.get(i).getChildren().get(j).setStatus("0");
	        			 }
	        		 }
		        	 cb_quanxuan.setChecked(false); 
		        	 isCheck=false;
		         }
		    calculationMoneyAndNUmber();
		    
            goodsadapter.notifyDataSetChanged();
         	}
		});
	}
	
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
	switch (msg.what) {
	     // shopping cart list result
	     case 1342177318:
	     // Code 1 fills the list. Code -9 tries to log in again. Any other code shows the error
	     // message from the response.
	     ShoppingCartImte	list =(ShoppingCartImte) msg.obj; 
	     Log.i("tag", "====>>"+list.code);
	     if (list.code==1) {
	    	 grouplist=list.cartgrouplist;
		     if (grouplist!=null&&grouplist.size()>0) {
				 // The adapter receives this fragment as its listener and marketLogic for its own
				 // requests.
				 goodsadapter=new ShoppingcartAdapter(getActivity(),list.cartgrouplist,this,marketLogic);
			     elv_goodslist.setAdapter(goodsadapter);
			     int groupCount = goodsadapter.getGroupCount();
	   			// Expands every group so that all items are visible at once.
	   			for (int i = 0; i < groupCount; i++) {
	   				elv_goodslist.expandGroup(i);
	   			}
	   			tv_settlement.setText(getString(R.string.settlement));
				// The total reads zero until a selection triggers calculationMoneyAndNUmber.
				tv_money.setText("¥0.00");

				ll_settlement.setVisibility(View.VISIBLE);
				ll_showNoGoods.setVisibility(View.GONE);
				ll_showHaveGoods.setVisibility(View.VISIBLE);
		     	tv_chean.setVisibility(View.VISIBLE);
			}else {
				ll_settlement.setVisibility(View.GONE);
				ll_showNoGoods.setVisibility(View.VISIBLE);
				ll_showHaveGoods.setVisibility(View.GONE);
				tv_chean.setVisibility(View.GONE);
			}
	     }else {
	    	 if (list.code==-9) {
				// Logs in again only when both the stored phone number and the password are
				// non-empty. The empty-cart view is shown either way.
				if (!StringUtil.isEmpty(PlatformConfig.getString("user_phoneno"))&&!StringUtil.isEmpty(PlatformConfig.getString("user_password"))) {
					userLogic.login(PlatformConfig.getString("user_phoneno"),PlatformConfig.getString("user_password"));
				}
	    		 ll_settlement.setVisibility(View.GONE);
				ll_showNoGoods.setVisibility(View.VISIBLE);
				ll_showHaveGoods.setVisibility(View.GONE);
		     	tv_chean.setVisibility(View.GONE);
				showToast(list.msg);
			}else {
	    	 ll_settlement.setVisibility(View.GONE);
				ll_showNoGoods.setVisibility(View.VISIBLE);
				ll_showHaveGoods.setVisibility(View.GONE);
		     	tv_chean.setVisibility(View.GONE);
		    	 showToast(list.msg);
			}
	     }
	     break;
		}
	}

@Override
protected void initLogics() {
	super.initLogics();
	marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	userLogic=LogicFactory.getLogicByClass(IUserLogic.class);
}
@Override
	public void quanxuan(boolean quanxuan) {
		if(quanxuan){
	        cb_quanxuan.setChecked(true);
	         }else {
	        	 cb_quanxuan.setChecked(false);
	         }
	}


   @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.tv_right:
			ShowClean();
			break;
        case R.id.left_ll:
        	getActivity().finish();
        	break;
		case R.id.tv_settlement:
		
			// Recalculating rebuilds sb, and then the trailing "_" is dropped, e.g. "12_34_"
			// becomes "12_34". This step requires at least one selected item.
			if (isCheck) {
				calculationMoneyAndNUmber();
				itemid=sb.deleteCharAt(sb.length() - 1)+"";
				
				// Order details reach SubmitOrdersActivity through static fields that are set
				// before it starts. An empty goodsid and "false" for if_immediately_buy accompany
				// the cart ids.
				SubmitOrdersActivity.itemid=itemid;
				
				SubmitOrdersActivity.goodsid="";
				SubmitOrdersActivity.if_immediately_buy="false";
				startActivity(new Intent(getActivity(),SubmitOrdersActivity.class));
			}else {
				showToast(getString(R.string.ischeck_goods));
			}
			break;
		case R.id.tv_stroll:
			// DiscountActivity is also configured through static fields before it starts, here
			// with the recommended field, shop type "0" and the title "逛逛".
			DiscountActivity.field="isrecommand";
			DiscountActivity.shoptype="0";
			DiscountActivity.type="";
			DiscountActivity.titlestr="逛逛";
			startActivity(new Intent(getActivity(),DiscountActivity.class));
			break;
		}
    }


@Override
public void calculationMoneyAndNUmber() {
	// All totals and the id buffer are reset, so each call recounts the selection from scratch.
	acountMoney = 0.00;
	acount = 0;
    sb.delete(0, sb.length());
   int size=grouplist.size();
     for (int i = 0; i <size; i++) {
    	// A group with null children counts as having zero items.
    	int childlist= grouplist.get(i).getChildren() == null ? 0 : grouplist.get(i).getChildren().size();
    	if(grouplist.get(i).getChildren()==null){
    	}else {
		  for (int j = 0; j < childlist; j++) {
	    	if(grouplist.get(i).getChildren().get(j).getChileSelectState() == 1) {
				// Price and quantity are parsed from strings, e.g. "19.90" × "3" gives 59.7, shown
				// as "¥59.70". A non-numeric string throws NumberFormatException.
				acountMoney += Double.valueOf((grouplist.get(i).getChildren().get(j).getMarketprice())) * (Integer.valueOf(grouplist.get(i).getChildren().get(j).getTotal()));
				acount += Integer.valueOf(grouplist.get(i).getChildren().get(j).getTotal());
				sb.append(grouplist.get(i).getChildren().get(j).getId()+"_");
			}
		  }
    	}
		}
    	
	tv_settlement.setText(getString(R.string.settlement));
	tv_money.setText("¥"+df.format(acountMoney));

}

/**当子条目全部选中后，全选为选中状态*/
@Override
public void isCheck (boolean ischeck){
	// The adapter calls this so that the settlement check matches the current selection.
	this.isCheck=ischeck;
}
@Override
public void onStart() {
	super.onStart();
	// Resets the selection and fetches the cart again each time the fragment starts. On first
	// launch, onCreate and onStart therefore both request the cart.
	cb_quanxuan.setChecked(false);
	isCheck=false;
	marketLogic.resquesShoppingCart(PlatformConfig.getString("shop_typ"), "");
}
//是否清空购物车
@Override
public void isCleanAll(boolean isClean) {
	// The adapter calls this with true when the cart becomes empty, which switches to the
	// empty-cart view.
	if (isClean) {
		
			ll_settlement.setVisibility(View.GONE);
			ll_showNoGoods.setVisibility(View.VISIBLE);
			ll_showHaveGoods.setVisibility(View.GONE);
			tv_chean.setVisibility(View.GONE);
	} else {
		ll_settlement.setVisibility(View.VISIBLE);
		ll_showNoGoods.setVisibility(View.GONE);
		ll_showHaveGoods.setVisibility(View.VISIBLE);
		tv_chean.setVisibility(View.VISIBLE);
	}
}

private void ShowClean() {
	ConfirmDialog dialog=new ConfirmDialog(getActivity(), new ConfirmDialog.DialogCallBack() {
		
		@Override
		public void submit() {
			// The local list is cleared and the empty view shown right away, without waiting for
			// the server's answer.
			marketLogic.requestCleanShoppingCart();
			if (grouplist != null) {
				grouplist.clear();
			}
			if (goodsadapter != null) {
				goodsadapter.notifyDataSetChanged();
			}
			ll_settlement.setVisibility(View.GONE);
			ll_showNoGoods.setVisibility(View.VISIBLE);
			ll_showHaveGoods.setVisibility(View.GONE);
			tv_chean.setVisibility(View.GONE);
		}
		
		@Override
		public void cancel() {
			
		}
	});
	dialog.setTip(getString(R.string.qd_clean));
	dialog.setSureTip(getString(R.string.qd));
	dialog.setCancelTip(getString(R.string.qx));
	dialog.show();
}

}
