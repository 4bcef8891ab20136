/*
 * Supplies the menu of free-exchange categories, one title cell per FreeExchangeMenu, and
 * highlights the cell whose field matches the field last passed to CheckField. Callers set the
 * selected field and then refresh the adapter so getView repaints the backgrounds.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.platform.request.market.interact.data.FreeExchangeMenu;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class FreeMenuAdapter extends BaseAdapter{
	 private Context context;
	 private ArrayList<FreeExchangeMenu> array;
	private int currentposition=-1;
	/**
	 * Compared against each item's field in getView. CheckField only stores the new value, so the
	 * adapter must be refreshed before the change shows.
	 */
	private String checkfield ="";
	 public FreeMenuAdapter(Context context, ArrayList<FreeExchangeMenu> array) {
			this.context = context;
			this.array = array;
		}

	 public void isCheck(int position) {
			this.currentposition = position;
		}
	 public void CheckField(String field){
		 this.checkfield =field;
	 }
	 @Override
		public int getCount() {
			if (array == null) {
				return 0;
			}
			return array.size();
		}

		@Override
		public Object getItem(int i) {
			if (array == null) {
				return null;
			}
			return array.get(i);
		}

		/**
		 * Every item reports id 0.
		 */
		@Override
		public long getItemId(int id) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder = null;
			FreeExchangeMenu model = array.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.freeexchange_menu_grid, null);
				holder.ll_menu = (LinearLayout) convertView.findViewById(R.id.ll_menu);
				holder.tv_mene_title = (TextView) convertView.findViewById(R.id.tv_menu_title);
				convertView.setTag(holder);
			} else {
				holder =(ViewHolder) convertView.getTag();
			}
			holder.tv_mene_title.setText(model.title);
			
			// equals is called on model.field, so each menu item needs a non-null field. A match
			// gets the freeexchange_bg drawable and every other cell is reset to black, which also
			// clears a highlight left on a recycled cell.
			if(model.field.equals(checkfield)){
				holder.ll_menu.setBackgroundResource(R.drawable.freeexchange_bg);
			}else{
				holder.ll_menu.setBackgroundResource(R.color.black);
			}
			return convertView;
		}
		
		  private class ViewHolder {
			  public TextView tv_mene_title;
			  public LinearLayout ll_menu;
		  }

}
