/*
 * Lists MessageItem entries in message_grid rows whose look depends on the type given at
 * construction. For "service", a row shows the ll_smsg block with an avatar image, update time and
 * nickname. For any other type it shows the ll_msg block with date, content and title. Rows are
 * recycled via convertView, with a ViewHolder tag that holds all eight child views.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.message.data.MessageItem;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class MessageGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MessageItem> array;
	private int currentposition = -1;
	private String type;

	/**
	 * type must not be null, because getView calls equals on it; it stays fixed for the adapter's
	 * lifetime.
	 */
	public MessageGridAdapter(Context context, ArrayList<MessageItem> array,
			String type) {
		this.context = context;
		this.array = array;
		this.type=type;
	}

	public void isCheck(int position) {
		currentposition = position;
	}

	@Override
	public int getCount() {
		if (array == null)
			return 0;
		else
			return array.size();
	}

	@Override
	public Object getItem(int position) {
		if (array == null)
			return null;
		else
			return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageItem item = array.get(Integer.valueOf(position));
		ViewHolder holder = null;
		// All eight views are looked up when a row is inflated, whichever branch will be shown, so
		// the same holder serves both layouts.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.message_grid, null);
			holder.tv_msg_time = (TextView) convertView
					.findViewById(R.id.tv_msg_time);
			holder.tv_msg_content = (TextView) convertView
					.findViewById(R.id.tv_msg_content);
			holder.ll_smsg = (LinearLayout) convertView
					.findViewById(R.id.ll_smsg);
			holder.ll_msg = (LinearLayout) convertView.findViewById(R.id.ll_msg);
			holder.iv_smsg_pic=(ImageView) convertView.findViewById(R.id.iv_smsg_pic);
			holder.tv_smsg_time=(TextView) convertView.findViewById(R.id.tv_smsg_time);
			holder.tv_smsg_title=(TextView) convertView.findViewById(R.id.tv_smsg_title);
			holder.tv_msg_title=(TextView) convertView.findViewById(R.id.tv_msg_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
         // Both blocks get their visibility set on every bind, so a recycled row always shows
         // exactly one of them; for example, "service" gives ll_smsg VISIBLE and ll_msg GONE.
         if(type.equals("service")){
        	 holder.ll_smsg.setVisibility(View.VISIBLE);
        	 holder.ll_msg.setVisibility(View.GONE);
        	 holder.tv_smsg_time.setText(item.updatetime);
        	 holder.tv_smsg_title.setText(item.nickname);
        	 // The avatar URL is loaded into iv_smsg_pic, with R.drawable.u360 passed as both
        	 // extra drawable arguments.
        	 ImageLoaderManager.getIntance().display(context, item.avatar, holder.iv_smsg_pic,R.drawable.u360,R.drawable.u360);
         }else{
        	 holder.ll_smsg.setVisibility(View.GONE);
        	 holder.ll_msg.setVisibility(View.VISIBLE);
        	 // Rows that are not "service" take their time text from date rather than updatetime.
        	 holder.tv_msg_time.setText(item.date);
        	 holder.tv_msg_content.setText(item.content);
        	 holder.tv_msg_title.setText(item.title);
         }
		return convertView;
	}

	private class ViewHolder {
		public TextView tv_msg_time;
		public TextView tv_msg_content;
		// 自定义消息
		public LinearLayout ll_smsg;
		//系统消息
		public LinearLayout ll_msg;
		public ImageView iv_smsg_pic;
		public TextView tv_smsg_time;
		public TextView tv_smsg_title;
		public TextView tv_msg_title;
	}

}
