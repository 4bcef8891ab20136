/*
 * Shows ContactModel entries as name rows grouped under first-letter headers, where only the first
 * row bound for each letter shows the header. letterList records the letters that already have a
 * header, and each model's showLetter flag remembers that it owns one, so its header comes back
 * when that row is bound again. notifyDataSetChanged clears both before refreshing, so the headers
 * are worked out afresh.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrerix.client.model.ContactModel;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class ContactListAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<ContactModel> contactList;

    private ArrayList<String> letterList = new ArrayList<String>();

    public ContactListAdapter(Context context, ArrayList<ContactModel> contactList) {

	this.context = context;
	this.contactList = contactList;
    }

    @Override
    public int getCount() {
	if (contactList == null) {
	    return 0;
	} else {
	    return contactList.size();
	}
    }

    @Override
    public Object getItem(int position) {
	if (contactList == null) {
	    return null;
	} else {
	    return contactList.get(position);
	}
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

	final ContactModel model = contactList.get(position);
	ViewHolder holder;
	View v;
	if (convertView == null) {
	    holder = new ViewHolder();
	    v = View.inflate(context, R.layout.contact_list_item, null);
	    holder.tvName = ((TextView) v.findViewById(R.id.contact_name));
	    holder.letterLayout = v.findViewById(R.id.head_lauout);
	    holder.tvLetter = (TextView) v.findViewById(R.id.head_text);
	    v.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	    v = convertView;
	}

	String firstLetter = model.getFirstLetter();
	// For contacts A1, A2 and B1 bound in that order: A1 finds no A in letterList and takes the
	// header, A2 finds A and is not flagged so its header is hidden, and B1 takes the B header.
	if (letterList.contains(firstLetter) && !model.getShowLetter()) {
	    holder.letterLayout.setVisibility(View.GONE);
	} else {
	    model.setShowLetter(true);
	    letterList.add(firstLetter);
	    holder.tvLetter.setText(firstLetter);
	    holder.letterLayout.setVisibility(View.VISIBLE);
	}
	// When PlatformConfig holds a non-empty user_tel, the first row's header is hidden regardless
	// of what the letter logic decided.
	if (!StringUtil
		.isNullOrEmpty(PlatformConfig
			.getString("user_tel"))
		&& position == 0) {
	    holder.letterLayout.setVisibility(View.GONE);
	}

	holder.tvName.setText(model.getName());
	return v;
    }

    @Override
    public void notifyDataSetChanged() {
	letterList.clear();
	for (ContactModel model : contactList) {
	    model.setShowLetter(false);
	}
	super.notifyDataSetChanged();
    }

    private class ViewHolder {
	public View letterLayout;
	public TextView tvLetter;
	public TextView tvName;
    }
}
