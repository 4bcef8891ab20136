/*
 * Renders FreeExchangeMenu entries as grid cells showing each title and highlights the cell whose
 * position was last passed to isCheck. The selection is stored as a position and applied while
 * cells are bound, so a change shows up once the grid rebinds its cells.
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

public class CatagoryMenuAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<FreeExchangeMenu> array;

    /**
     * -1 matches no position, so no cell is highlighted until isCheck is called.
     */
    private int currentposition = -1;

    public CatagoryMenuAdapter(Context context,
	    ArrayList<FreeExchangeMenu> array) {
	this.context = context;
	this.array = array;
    }

    public void isCheck(int position) {
	this.currentposition = position;
    }

    private String checkfield = "";

    public void CheckField(String field) {
	this.checkfield = field;

    }

    @Override
    public int getCount() {
	if (array == null) {
	    return 0;
	} else {
	    return array.size();
	}
    }

    @Override
    public Object getItem(int position) {
	if (array == null) {
	    return null;
	} else {
	    return array.get(position);
	}
    }

    @Override
    public long getItemId(int position) {
	return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

	final FreeExchangeMenu model = array.get(position);
	ViewHolder holder;
	View v;
	if (convertView == null) {
	    holder = new ViewHolder();
	    v = View.inflate(context, R.layout.freeexchange_menu_grid, null);
	    holder.ll_menu = (LinearLayout) v.findViewById(R.id.ll_menu);
	    holder.tv_mene_title = ((TextView) v.findViewById(R.id.tv_menu_title));

	    v.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	    v = convertView;
	}
	holder.tv_mene_title.setText(model.title);

	// Every cell gets a background from one branch or the other, so a recycled cell loses any
	// highlight it had at its earlier position; with currentposition 2, only the third cell shows
	// freeexchange_bg and the rest get the black color.
	if (position == currentposition) {
	    holder.ll_menu
		    .setBackgroundResource(R.drawable.freeexchange_bg);

	} else {

	    holder.ll_menu
		    .setBackgroundResource(R.color.black);
	}
	return v;
    }

    private class ViewHolder {

	public TextView tv_mene_title;
	public LinearLayout ll_menu;
    }

}
