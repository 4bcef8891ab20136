/*
 * Binds SubCommentResult comments to rows that show the commenter's head image, mobile, date and
 * text, plus an optional option name, an optional seller reply block and up to three photos. Each
 * optional part is switched between VISIBLE and GONE on every bind, because rows are recycled
 * through a ViewHolder and would otherwise keep the layout of the comment they showed before. The
 * list field is public and is read on each call, so callers can replace or change it before the
 * list redraws.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanrerix.platform.request.comment.data.SubCommentResult;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter {

    private Context context;

    public ArrayList<SubCommentResult> list;

    public CommentListAdapter(Context context, ArrayList<SubCommentResult> list) {

	this.context = context;
	this.list = list;
    }

    @Override
    public int getCount() {
	if (list == null) {
	    return 0;
	} else {
	    return list.size();
	}
    }

    @Override
    public Object getItem(int position) {

	// Unlike getCount, this has no null check; it depends on being called only for positions below
	// getCount, which is zero for a null list.
	return list.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

	final SubCommentResult model = list.get(position);
	ViewHolder holder;
	View v;
	if (convertView == null) {
	    holder = new ViewHolder();
	    v = View.inflate(context, R.layout.comment_grid, null);
	    holder.iv_user_pic = (SimpleDraweeView) v
		    .findViewById(R.id.iv_user_pic);
	    holder.tv_user_phone = ((TextView) v.findViewById(R.id.tv_user_phone));
	    holder.tv_comment_date = ((TextView) v
		    .findViewById(R.id.tv_comment_date));
	    holder.tv_comment_user = ((TextView) v
		    .findViewById(R.id.tv_comment_user));
	    holder.tv_goods_spe = ((TextView) v.findViewById(R.id.tv_goods_spe));
	    holder.ll_photos = ((LinearLayout) v.findViewById(R.id.ll_photos));
	    holder.iv_photo1 = ((SimpleDraweeView) v.findViewById(R.id.iv_photo1));
	    holder.iv_photo2 = ((SimpleDraweeView) v.findViewById(R.id.iv_photo2));
	    holder.iv_photo3 = ((SimpleDraweeView) v.findViewById(R.id.iv_photo3));
	    holder.ll_comment_seller = ((LinearLayout) v
		    .findViewById(R.id.ll_comment_seller));
	    holder.tv_comment_seller = ((TextView) v
		    .findViewById(R.id.tv_comment_seller));
	    v.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	    v = convertView;
	}
	// The head image string is parsed into a Uri and handed to Fresco's SimpleDraweeView, which
	// loads the image asynchronously.
	holder.iv_user_pic.setImageURI(Uri.parse(model.headimage));
	holder.tv_user_phone.setText(model.mobile);
	holder.tv_comment_date.setText(model.add_time);
	holder.tv_comment_user.setText(model.content);
	// The option name line shows only for a non-null, non-empty string; an empty value hides the
	// whole line instead of leaving a blank one.
	if (model.optionname != null && !model.optionname.equals("")) {
	    holder.tv_goods_spe.setVisibility(View.VISIBLE);
	    holder.tv_goods_spe.setText(model.optionname);
	} else {
	    holder.tv_goods_spe.setVisibility(View.GONE);
	}
	// When there is no reply text, the reply container is hidden as a whole, so its layout takes
	// no space.
	if (model.reply_content != null && !model.reply_content.equals("")) {
	    holder.ll_comment_seller.setVisibility(View.VISIBLE);
	    holder.tv_comment_seller.setText(model.reply_content);
	} else {
	    holder.ll_comment_seller.setVisibility(View.GONE);
	}
	// pictureList must be non-null here. Its size sets how many photo slots are visible, filled in
	// order; for two pictures, slots 1 and 2 show entries 0 and 1 and slot 3 is hidden.
	if (model.pictureList.size() > 0) {
	    holder.ll_photos.setVisibility(View.VISIBLE);
	    if (model.pictureList.size() == 1) {
		holder.iv_photo1.setVisibility(View.VISIBLE);
		holder.iv_photo2.setVisibility(View.GONE);
		holder.iv_photo3.setVisibility(View.GONE);
		holder.iv_photo1.setImageURI(Uri
			.parse(model.pictureList.get(0)));
	    } else if (model.pictureList.size() == 2) {
		holder.iv_photo1.setVisibility(View.VISIBLE);
		holder.iv_photo3.setVisibility(View.GONE);
		holder.iv_photo2.setVisibility(View.VISIBLE);
		holder.iv_photo1.setImageURI(Uri
			.parse(model.pictureList.get(0)));
		holder.iv_photo2.setImageURI(Uri
			.parse(model.pictureList.get(1)));
	    } else if (model.pictureList.size() == 3) {
		holder.iv_photo1.setVisibility(View.VISIBLE);
		holder.iv_photo2.setVisibility(View.VISIBLE);
		holder.iv_photo3.setVisibility(View.VISIBLE);
		holder.iv_photo1.setImageURI(Uri
			.parse(model.pictureList.get(0)));
		holder.iv_photo2.setImageURI(Uri
			.parse(model.pictureList.get(1)));
		holder.iv_photo3.setImageURI(Uri
			.parse(model.pictureList.get(2)));
	    }
	} else {
	    holder.ll_photos.setVisibility(View.GONE);
	}

	return v;
    }

    private class ViewHolder {
	public SimpleDraweeView iv_user_pic;
	public TextView tv_user_phone;
	public TextView tv_comment_date;

	public TextView tv_comment_user;
	public TextView tv_goods_spe;
	public LinearLayout ll_photos;
	public SimpleDraweeView iv_photo1;
	public SimpleDraweeView iv_photo2;
	public SimpleDraweeView iv_photo3;
	public LinearLayout ll_comment_seller;
	public TextView tv_comment_seller;
    }

}
