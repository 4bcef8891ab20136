/*
 * Binds MessageModel entries to message_list_item rows, each showing an icon loaded from the
 * model's img URL plus its title, date and content. Row views are recycled. A ViewHolder caching
 * the four child views is created once per inflated row and read back from the tag afterwards.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.model.MessageModel;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MessageModel> msgList;

    public MessageListAdapter(Context context, ArrayList<MessageModel> msgList) {
        this.context = context;
        this.msgList = msgList;
    }

    @Override
    public int getCount() {
    	// A null msgList counts as zero rows, so getView is not called.
    	if(msgList!=null){
    		return msgList.size();
    	}else{
    		return 0;
    	}
    }

    @Override
    public Object getItem(int position) {
    	if(msgList!=null){
    		return msgList.get(position);
    	}else{
    		return null;
    	}
      
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageModel  model=msgList.get(position);
        ViewHolder holder = null;
        // Only an inflated row needs the four lookups; a recycled row gets its holder from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.message_list_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.msg_icon);
            holder.title = (TextView) convertView.findViewById(R.id.msg_title);
            holder.content = (TextView) convertView.findViewById(R.id.msg_content);
            holder.time = (TextView) convertView.findViewById(R.id.msg_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All four views are bound again on each call, so a recycled row shows only the current
        // message; the time view takes model.date.
        ImageLoaderManager.getIntance().display(context, model.img, holder.icon);
        holder.title.setText(model.title);
        holder.time.setText(model.date);
        holder.content.setText(model.content);
        return convertView;
    }

    private class ViewHolder {
        public ImageView icon;//消息图标
        public TextView title;//消息标题
        public TextView time;//消息时间
        public TextView content;//消息内容
    }
}
