/*
 * Shows a brand preference list: onCreate sets the layout and then binds the list, an order that
 * matters because findViewById searches the inflated layout and would return null before
 * setContentView.
 */
package com.lanrerix.client.ui.mall;

import android.os.Bundle;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.ScrollListView;
import com.lanrerix.client.ui.adapter.BrandPreferenceAdapter;
import com.lanrerix.shop5_sm8834_2.R;

public class BrandPreferenceActivity extends BaseActivity {
    private ScrollListView lv_pre_goodslist;
    private BrandPreferenceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brandpreferenceactivity);
        initViews();
    }

    private void initViews() {
        lv_pre_goodslist = (ScrollListView) findViewById(R.id.lv_brand);
        adapter = new BrandPreferenceAdapter(this);
        lv_pre_goodslist.setAdapter(adapter);
    }
}
