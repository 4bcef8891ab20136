/*
 * Shows the user's shipping addresses as ListView rows, each with a radio button, an edit action
 * and a delete action. Editing copies the row's fields into AddOrEditAddressActivity's static
 * fields with type "edit" and then starts that activity, so the fields are in place before it
 * opens. Deleting asks marketLogic to delete the address by id, removes the row from the shared
 * list and redraws. Checking a radio stores the row index in positions, asks marketLogic to make
 * that address the default, and saves its address, id, name and mobile in PlatformConfig for later
 * screens.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.model.AdressListModel;
import com.lanrerix.client.ui.shoppingcart.AddOrEditAddressActivity;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 收货地址
 */

public class AddressAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<AdressListModel> list;
    private Context context;
    /**
     * Starts at -1, so the server's default row is checked until getSelect picks a row.
     */
    private int positions = -1;
    /**
     * Receives the delete and set-default requests, both keyed by the address id.
     */
    IMarketLogic marketLogic;

    public AddressAdapter(Context context, ArrayList<AdressListModel> list, IMarketLogic marketLogic) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.marketLogic = marketLogic;
    }

    /**
     * Despite its name, this sets the selected row; callers follow it with notifyDataSetChanged so
     * the radios are redrawn.
     */
    public void getSelect(int positions) {
        this.positions = positions;
    }

    @Override
    public int getCount() {
        if (list == null)
            return 0;
        else
            return list.size();
    }

    @Override
    public Object getItem(int position) {
        if (list == null)
            return null;
        else
            return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Held final so the edit, delete and radio listeners all act on the record bound to this
        // row.
        final AdressListModel addressitem = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.addresslist, null);
            holder.rb_check = (RadioButton) convertView.findViewById(R.id.rb_check);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_adress);
            holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(addressitem.realname);
        holder.tv_phone.setText(addressitem.mobile);
        // The displayed address leaves out area, while the string saved to PlatformConfig on
        // selection includes it.
        holder.tv_address.setText(addressitem.province + addressitem.city + addressitem.address);


        //修改按钮的点击事件
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddOrEditAddressActivity.id = addressitem.id;
                AddOrEditAddressActivity.name = addressitem.realname;
                AddOrEditAddressActivity.phone = addressitem.mobile;
                AddOrEditAddressActivity.provinces = addressitem.province;
                AddOrEditAddressActivity.city = addressitem.city;
                AddOrEditAddressActivity.area = addressitem.area;
                AddOrEditAddressActivity.address = addressitem.address;
                AddOrEditAddressActivity.type = "edit";
                context.startActivity(new Intent(context, AddOrEditAddressActivity.class));
            }
        });
       //删除按钮的点击事件
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                marketLogic.requestDeleteAddress(addressitem.id);
                // Removes by the position captured at bind time. notifyDataSetChanged then rebinds
                // every visible row, which refreshes the positions captured by the rows that
                // shifted up.
                list.remove(position);
                addressitem.isdefault = "1";
                notifyDataSetChanged();
            }
        });
        // While positions is -1, only rows whose isdefault is "1" stay checked, because the
        // else-if below unchecks the others. Once a row is picked, for example positions = 2, only
        // row 2 is checked and every other row is unchecked regardless of isdefault. The explicit
        // uncheck also clears state left on recycled rows. isdefault must be non-null.
        if (addressitem.isdefault.equals("1")){
            holder.rb_check.setChecked(true);
        }
        if (positions == position) {
            holder.rb_check.setChecked(true);
        } else if (positions != -1 || !addressitem.isdefault.equals("1")) {
            holder.rb_check.setChecked(false);
        }
        holder.rb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton rb = (RadioButton) v;
                // A tap never unchecks a RadioButton, so this is true after every click, and
                // tapping an already checked row repeats the default request.
                if (rb.isChecked()) {
                    getSelect(position);
                    marketLogic.requestDefaultAdderss(addressitem.id);
                    notifyDataSetChanged();

                    // These keys hold the chosen address for later reads through PlatformConfig;
                    // the address string is province, city, area and street joined with no
                    // separator.
                    PlatformConfig.setValue("address", addressitem.province + addressitem.city + addressitem.area + addressitem.address);
                    PlatformConfig.setValue("addressid", addressitem.id);
                    PlatformConfig.setValue("realname", addressitem.realname);
                    PlatformConfig.setValue("mobile", addressitem.mobile);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        RadioButton rb_check;
        TextView tv_name;
        TextView tv_phone;
        TextView tv_address;
        TextView tv_edit;
        TextView tv_delete;
    }
}
