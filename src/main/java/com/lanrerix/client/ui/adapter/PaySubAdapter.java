/*
 * Lists PayMoneyModel entries, each shown as a title and a remote image, and reports taps to the
 * paytype callback with the tapped entry's id. The owner supplies both the list and the callback
 * at construction, and the adapter only reads the list.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.platform.request.balance.data.PayMoneyModel;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class PaySubAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PayMoneyModel> array;

    /**
     * Callback receiving the id of the tapped entry; it is public, so the owner can replace it
     * after construction.
     */
    public paytype pay;

    public interface paytype {
        void pay(String id);
    }

    public PaySubAdapter(Context context, ArrayList<PayMoneyModel> array, paytype p) {
        this.context = context;
        this.array = array;
        this.pay = p;
    }

    @Override
    public int getCount() {
        return (array == null) ? 0 : array.size();
    }

    @Override
    public Object getItem(int position) {
        return (array == null) ? null : array.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the id cannot tell rows apart; callers must use the position
        // or getItem.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h = null;
        // The model is fetched before view reuse and held as final so the click listener below can
        // capture it.
        final PayMoneyModel p = array.get(position);
        if (convertView == null) {
            h = new ViewHolder();
            convertView = View.inflate(this.context, R.layout.paysub_list_item, null);
            h.text = (TextView) convertView.findViewById(R.id.text);
            h.cz_type_photo = (SimpleDraweeView) convertView.findViewById(R.id.cz_type_photo);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        h.text.setText(p.title);
        h.cz_type_photo.setImageURI(Uri.parse(p.thumb));
        // A new listener is attached on each bind, replacing the one from the item this recycled
        // view last showed, so a tap reports the current item's id.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay.pay(p.id);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public TextView text;
        public SimpleDraweeView cz_type_photo;
    }

}
