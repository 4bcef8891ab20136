/*
 * Sale tab page that fills a grid with simulated line data, reusing the saleactivity layout that
 * SaleActivity also sets, and binding the grid only after the host activity is created.
 */
package com.lanrerix.client.ui.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.component.widget.ScrollGridView;
import com.lanrerix.client.model.LineModel;
import com.lanrerix.client.ui.adapter.GoOnLineAdapter;
import com.lanrerix.platform.base.simulateddata.Simulated;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

public class Sale_GoOnlineFragment extends BaseFragment {

    private GoOnLineAdapter adapter;
    private ScrollGridView gv_online;
    private ArrayList<LineModel> linelist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.saleactivity, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    // 绑定控件
    private void initViews() {
        linelist = Simulated.getLineData();
        // Found through the activity rather than the inflated view, so it needs this fragment's
        // view attached and the ID to resolve within the whole activity.
        gv_online = (ScrollGridView) getActivity().findViewById(R.id.gv_goonline);
        adapter = new GoOnLineAdapter(getActivity(), linelist);
        gv_online.setAdapter(adapter);
    }

}
