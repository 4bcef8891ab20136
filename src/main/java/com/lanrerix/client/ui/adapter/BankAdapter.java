/*
 * Pages a list of interaction items through a ViewPager, four items per page, with each slot
 * showing a title and a thumbnail loaded by ImageLoaderManager. instantiateItem builds a page view
 * or reuses one cached for that position, then fills its four slots with setView. setView hides
 * slots past the end of the list and sends taps to the InteractCallback set through setListener.
 * getItemPosition returns POSITION_NONE whenever there are pages, so after notifyDataSetChanged
 * the pager rebuilds every page from the current list.
 */
package com.lanrerix.client.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.market.interact.data.InteractionBodyModel;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 活动查看adapter
 */
public class BankAdapter extends PagerAdapter {
    /**
     * 每页中商品的数量
     */
    private final int HorizontalSize = 4;

    private ArrayList<InteractionBodyModel> adList;
    private Context context;
    private InteractCallback callback;

    /**
     * Page views are cached by position and never evicted, so a page reuses the same View each
     * time it is instantiated. destroyItem only detaches the view from the container.
     */
    private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

    public BankAdapter(Context context, ArrayList<InteractionBodyModel> adList) {
        this.context = context;
        this.adList = adList;

    }

    public void setListener(InteractCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        if (adList == null) {
            return 0;
        }
        // Ceiling division: 9 items give (9 + 3) / 4 = 3 pages, with one item on the last page,
        // and 8 items give 2 pages.
        return (adList.size() + HorizontalSize - 1) / HorizontalSize;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View parentView = viewMap.get(position);
        if (parentView == null) {
            parentView = View.inflate(context, R.layout.horizontal_list_item, null);
            viewMap.put(position, parentView);
        }
        LinearLayout itemView1 = (LinearLayout) parentView.findViewById(R.id.layout1);
        ImageView iv1 = (ImageView) parentView.findViewById(R.id.iv1);
        TextView tv1 = (TextView) parentView.findViewById(R.id.tv1);
        // Slot k of page p shows item p * 4 + k, or nothing once that index is past the end. For
        // example, with 9 items, page 2 shows item 8 and hides the other three slots.
        setView(itemView1, iv1, tv1, position * HorizontalSize < adList.size() ? adList.get(position * HorizontalSize) : null);

        LinearLayout itemView2 = (LinearLayout) parentView.findViewById(R.id.layout2);
        ImageView iv2 = (ImageView) parentView.findViewById(R.id.iv2);
        TextView tv2 = (TextView) parentView.findViewById(R.id.tv2);
        setView(itemView2, iv2, tv2, position * HorizontalSize + 1 < adList.size() ? adList.get(position * HorizontalSize + 1) : null);

        LinearLayout itemView3 = (LinearLayout) parentView.findViewById(R.id.layout3);
        ImageView iv3 = (ImageView) parentView.findViewById(R.id.iv3);
        TextView tv3 = (TextView) parentView.findViewById(R.id.tv3);
        setView(itemView3, iv3, tv3, position * HorizontalSize + 2 < adList.size() ? adList.get(position * HorizontalSize + 2) : null);

        LinearLayout itemView4 = (LinearLayout) parentView.findViewById(R.id.layout4);
        ImageView iv4 = (ImageView) parentView.findViewById(R.id.iv4);
        TextView tv4 = (TextView) parentView.findViewById(R.id.tv4);
        setView(itemView4, iv4, tv4, position * HorizontalSize + 3 < adList.size() ? adList.get(position * HorizontalSize + 3) : null);

        // A cached view must have been removed by destroyItem before it is added again, because a
        // View can have only one parent.
        container.addView(parentView);
        return parentView;
    }

    /**
     * Fills one slot from item, or hides it when item is null. The listener reads callback at tap
     * time, so a callback set later still takes effect.
     */
    private void setView(View itemView, ImageView iv, TextView tv, final InteractionBodyModel item) {
        if (item != null) {
            itemView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onClick(item);
                    }
                }
            });
            tv.setText(item.title);
            ImageLoaderManager.getIntance().display(context, item.thumb, iv, R.drawable.hq, R.drawable.hq);
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
            itemView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every existing page as removed and
        // instantiate it again.
        if (getCount() > 0) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    public interface InteractCallback {
        public void onClick(InteractionBodyModel item);
    }
}
