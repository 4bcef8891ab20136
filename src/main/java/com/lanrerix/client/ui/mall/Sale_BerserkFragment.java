package com.lanrerix.client.ui.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.shop5_sm8834_2.R;

/**
 * 抢购模块的"疯狂抢购"页。
 */
public class Sale_BerserkFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sale_berserkfragment, null);
    }

}
