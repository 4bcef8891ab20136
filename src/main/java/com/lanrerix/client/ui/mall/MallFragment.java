/*
 * Mall home screen fragment: it inflates the mall layout, then looks up two grids and six entry
 * rows once the host activity exists. It fills the grids from simulated mall and goods data, and
 * sends taps on each entry row to another screen. initViews must run before initData, which sets
 * adapters on the grids that initViews found.
 */
package com.lanrerix.client.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.component.widget.ScrollGridView;
import com.lanrerix.client.model.MallGoodsModel;
import com.lanrerix.client.model.MallModel;
import com.lanrerix.client.ui.adapter.MallGoodsAdapter;
import com.lanrerix.client.ui.adapter.MallGridAdapter;
import com.lanrerix.client.ui.exchange.Main_ExchangeFragment;
import com.lanrerix.platform.base.simulateddata.Simulated;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 类描述 商城模块
 */
public class MallFragment extends BaseFragment implements View.OnClickListener {
    private MallGridAdapter gridadapter;
    private MallGoodsAdapter goodsadapter;
    private ScrollGridView mallgrid;
    private ScrollGridView gv_goods;
    private ArrayList<MallModel> gridlist;
    private ArrayList<MallGoodsModel> goodslist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mall, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because the lookups go through
        // getActivity().findViewById, which only finds these IDs once the fragment's view is part
        // of the activity hierarchy.
        initViews();
        initData();
    }

    // 绑定控件
    private void initViews() {
        mallgrid = (ScrollGridView) getActivity().findViewById(R.id.gv_mall);
        gv_goods = (ScrollGridView) getActivity().findViewById(R.id.gv_mall_goods);
        // Every entry row shares this fragment as its listener; onClick tells them apart by view
        // ID.
        getActivity().findViewById(R.id.ll_exchange).setOnClickListener(this); // 积分兑换
        getActivity().findViewById(R.id.ll_sale).setOnClickListener(this); // 抢购
        getActivity().findViewById(R.id.ll_tehui).setOnClickListener(this); // 特惠专场
        getActivity().findViewById(R.id.ll_ppnf).setOnClickListener(this); // 品牌年货会场
        getActivity().findViewById(R.id.ll_jkls).setOnClickListener(this); // 健康礼赏日
        getActivity().findViewById(R.id.ll_ssxb).setOnClickListener(this); // 时尚先报

    }

    // 设置适配器
    private void initData() {
        gridlist = Simulated.getMallData();
        // Both lists come from the Simulated helper rather than a request, and are passed straight
        // to the adapters.
        goodslist = Simulated.getGoodsData();
        gridadapter = new MallGridAdapter(getActivity(), gridlist);
        goodsadapter = new MallGoodsAdapter(getActivity(), goodslist);
        mallgrid.setAdapter(gridadapter);
        gv_goods.setAdapter(goodsadapter);
    }

    @Override
    public void onClick(View v) {
        // Four of the six rows open BrandPreferenceActivity with no extras, so they all reach the
        // same screen; IDs not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.ll_exchange:// 积分兑换
                startActivity(new Intent(getActivity(), Main_ExchangeFragment.class));
                break;
            case R.id.ll_sale:// 抢购
                startActivity(new Intent(getActivity(), SaleFragment_Main.class));
                break;
            case R.id.ll_tehui:// 特惠专场
                startActivity(new Intent(getActivity(), BrandPreferenceActivity.class));
                break;
            case R.id.ll_ppnf:// 品牌年货会场
                startActivity(new Intent(getActivity(), BrandPreferenceActivity.class));
                break;
            case R.id.ll_jkls:// 健康礼赏日
                startActivity(new Intent(getActivity(), BrandPreferenceActivity.class));
                break;
            case R.id.ll_ssxb:// 时尚先报
                startActivity(new Intent(getActivity(), BrandPreferenceActivity.class));
                break;
            default:
                break;
        }
    }

}
