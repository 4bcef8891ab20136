/*
 * Flash sale screen with three pages in a ViewPager, one per radio button in a row above it.
 * Checking a radio button moves the pager and swiping a page checks the matching button, so the
 * two stay in step in either direction. The pages are fragment instances built once in initData
 * and handed to an adapter that serves them by position.
 */
package com.lanrerix.client.ui.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 抢购模块 Activity
 */
public class SaleFragment_Main extends FragmentActivity implements View.OnClickListener {
    private ViewPager vp_page;
    private RadioGroup rg_maingroup;
    private RadioButton rb_mainbnt1;
    private RadioButton rb_mainbnt2;
    private RadioButton rb_mainbnt3;
    private ImageView iv_line;
    private List<Fragment> fragmentlist;
    private MyFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salefragment_main);
        initViews();
        initData();
    }

    // 绑定控件
    private void initViews() {
        vp_page = (ViewPager) findViewById(R.id.vp_pager);
        rg_maingroup = (RadioGroup) findViewById(R.id.rg_maingroup);
        rb_mainbnt1 = (RadioButton) findViewById(R.id.rb_mainbnt1);
        rb_mainbnt2 = (RadioButton) findViewById(R.id.rb_mainbnt2);
        rb_mainbnt3 = (RadioButton) findViewById(R.id.rb_mainbnt3);
        iv_line = (ImageView) findViewById(R.id.iv_line);

        // Checked before initData registers the group listener, so this first check does not
        // trigger a page change; the pager is set to page 0 separately.
        rb_mainbnt1.setChecked(true);
    }

    private void initData() {
        fragmentlist = new ArrayList<Fragment>();
        fragmentlist.add(new Sale_GoOnlineFragment());
        fragmentlist.add(new Sale_BerserkFragment());
        fragmentlist.add(new Sale_TrailerFragment());
        adapter = new MyFragmentAdapter(getSupportFragmentManager(), fragmentlist);
        vp_page.setAdapter(adapter);
        // Page indices 0 to 2 follow the add order above and the switch below; changing one order
        // without the other shows the wrong page for a button.
        vp_page.setCurrentItem(0);

        rg_maingroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_mainbnt1:// 即将上线
                        vp_page.setCurrentItem(0);
                        break;
                    case R.id.rb_mainbnt2: // 疯狂抢购
                        vp_page.setCurrentItem(1);
                        break;
                    case R.id.rb_mainbnt3:// 预告
                        vp_page.setCurrentItem(2);
                        break;
                    default:
                        break;
                }
            }
        });

        vp_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Relies on the group's children being exactly the three radio buttons in page
                // order, since child index is used as page index and any other child type would
                // fail the cast. Checking it fires onCheckedChanged, which sets the pager to the
                // page already shown.
                RadioButton rb = (RadioButton) rg_maingroup.getChildAt(position);
                rb.setChecked(true);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Serves the prebuilt fragments by position; the fragment manager calls getItem only for
     * positions it has no fragment for yet, and reuses the one it keeps after that.
     */
    public class MyFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;
        /**
         * Kept so setFragments can remove the current fragments from the same manager.
         */
        private FragmentManager fm;

        public MyFragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            // Both branches give the list size; a null list would throw here.
            return list.isEmpty() ? 0 : list.size();
        }

        public void setFragments(List<Fragment> fragments) {
            if (this.list != null) {
                // Removes the old fragments and runs the transaction at once through
                // executePendingTransactions, so they are gone before notifyDataSetChanged makes
                // the pager ask for items again; otherwise the manager could reattach the old
                // instances.
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : this.list) {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
            }

            this.list = fragments;
            notifyDataSetChanged();
        }
    }
}
