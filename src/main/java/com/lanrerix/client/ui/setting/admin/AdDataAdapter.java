/*
 * Binds AdItem rows for the admin ad list, each with an image, an optional title, and edit and
 * delete buttons. getView inflates ad_gg_item only for a view that is not recycled and caches its
 * children in a ViewHolder. It then picks the row's behaviour from whichever URL field is long
 * enough: icon for logo rows, imgurl for image-ad rows. Clicks never navigate or send requests
 * themselves; they build an Intent or delete arguments and pass them to the AdCallback that the
 * owning activity set.
 */
package com.lanrerix.client.ui.setting.admin;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * @category 广告列表
 */
public class AdDataAdapter extends BaseAdapter {
	private Context context;
	private IUserLogic mUserLogic;
	/**
	 * Held by reference, not copied, so the owner's removals appear after notifyDataSetChanged.
	 */
	private ArrayList<AdItem> items;
	/**
	 * Holds the item of the most recently bound row. Listeners use items.get(position), which
	 * always gives the clicked row.
	 */
	AdItem model = null;
	/**
	 * Null until setCallback is called; button clicks do nothing while it is null.
	 */
	private AdCallback callback;

	public AdDataAdapter(Context context, ArrayList<AdItem> items) {
		this.items = items;
		this.context = context;
	}

	public int getCount() {
		return items.size();
	}

	public void setCallback(AdCallback callback) {
		this.callback = callback;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		View rowView = view;
		ViewHolder holder = null;
		model = items.get(position);
		mUserLogic = LogicFactory
				.getLogicByClass(IUserLogic.class);
		// A recycled view already carries the ViewHolder that this branch stored as its tag.
		if (null == view) {
			holder = new ViewHolder();
			rowView = View.inflate(context, R.layout.ad_gg_item, null);
			holder.ad_gg_icon = (ImageView) rowView
					.findViewById(R.id.ad_gg_icon);
			holder.ad_update_btn = (Button) rowView
					.findViewById(R.id.ad_update_btn);
			holder.ad_detele_btn = (Button) rowView
					.findViewById(R.id.ad_detele_btn);
			holder.icon_title = (TextView) rowView
					.findViewById(R.id.icon_title);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (model.icon != null && model.icon.length() > 7) {
			ImageLoaderManager.getIntance().display(context, model.icon, holder.ad_gg_icon);
			holder.icon_title.setText(model.title);
			holder.icon_title.setVisibility(View.VISIBLE);

			// Listeners are replaced on every bind and read items.get(position) at click time, so
			// a recycled view acts on the row it currently shows.
			holder.ad_detele_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (callback != null) {
						// A logo delete sends type 7, an empty value and the icon id, with isLogo
						// true.
						callback.onDel(7, "",
								items.get(position).iconid, items.get(position), true);
					}
				}
			});
			holder.ad_update_btn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(context, AdminPicActivity.class);
					// A logo edit opens the editor on slot 7 with the icon, icon id, open type,
					// title and link as extras.
					intent.putExtra("location", 7);
					intent.putExtra("url", items.get(position).icon);
					intent.putExtra("iconid", items.get(position).iconid);
					intent.putExtra("opentype", items.get(position).opentype);
					intent.putExtra("name", items.get(position).title);
					intent.putExtra("url1", items.get(position).url);
					if (callback != null) {
						callback.onIntent(intent, items.get(position));
					}

				}
			});
		}

		// This is checked separately from the icon branch. If both fields qualify, this branch
		// runs second, so its image, hidden title and listeners are the ones kept.
		if (model.imgurl != null && model.imgurl.length() > 7) {
			ImageLoaderManager.getIntance().display(context, model.imgurl, holder.ad_gg_icon);
			// Hiding the title here matters because a view recycled from a logo row would
			// otherwise keep it visible.
			holder.icon_title.setVisibility(View.GONE);

			holder.ad_detele_btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (callback != null) {
						// An image-ad delete sends the item's type and advert id with an empty
						// icon id and isLogo false.
						callback.onDel(items.get(position).type,
								items.get(position).advertid, "", items.get(position), false);
					}
				}
			});
			holder.ad_update_btn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent intent = new Intent(context, AdminPicActivity.class);
					// The editor location here is the item's own type, unlike the fixed 7 used for
					// logo rows.
					intent.putExtra("location", items.get(position).type);
					intent.putExtra("url", items.get(position).imgurl);
					intent.putExtra("advertid", items.get(position).advertid);
					intent.putExtra("opentype", items.get(position).opentype);
					intent.putExtra("name", items.get(position).title);
					intent.putExtra("url1", items.get(position).url);
					if (callback != null) {
						callback.onIntent(intent, items.get(position));
					}
				}
			});
		}
		return rowView;
	}

	private class ViewHolder {
		public ImageView ad_gg_icon;
		public TextView icon_title;
		public Button ad_update_btn;
		public Button ad_detele_btn;
	}

	/**
	 * Leaves navigation and delete requests to the owner. item is the row object itself, so the
	 * owner can hold on to it until the request result arrives.
	 */
	public interface AdCallback {
		public void onIntent(Intent intent, AdItem item);

		public void onDel(int type, String val, String iconid, AdItem item,
                          boolean isLogo);

	}

}
