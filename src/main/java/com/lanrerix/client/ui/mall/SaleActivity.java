/*
 * Screen that only sets the saleactivity layout; no views are bound and no data is loaded.
 */
package com.lanrerix.client.ui.mall;

import android.os.Bundle;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * 描述 抢购模块
 */
public class SaleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saleactivity);
        intiViews();
    }

    // 绑定控件
    private void intiViews() {

    }

}
