/*
 * Shows the user's orders as four OrderFragment pages in a ViewPager, with tabs attached through
 * TabLayout.setupWithViewPager. initializeView sets the toolbar, builds the page list and attaches
 * the adapter. The adapter reads its pages from mFragments and its titles from its own array.
 */
package com.mivovio.signature.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.mivovio.signature.R;
import com.mivovio.signature.ui.fragment.OrderFragment;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseAppActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private SectionsPagerAdapter mViewPagerAdapter;
    /**
     * Filled once in initializeView. The adapter reads it by position, so its order is the tab
     * order.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("我的订单", true);

        // The indexes 0 to 3 follow the order of the titles in TITLES, so the two lists must stay
        // aligned.
        mFragments.add(OrderFragment.newInstance(0));
        mFragments.add(OrderFragment.newInstance(1));
        mFragments.add(OrderFragment.newInstance(2));
        mFragments.add(OrderFragment.newInstance(3));

        mViewPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        // Called after setAdapter, so the tabs can take their count and titles from the adapter
        // already set on the pager.
        mTab.setupWithViewPager(mViewPager);
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_orders;
    }


    /**
     * Page count comes from mFragments, while titles come from TITLES. TITLES therefore needs at least
     * as many entries as there are fragments.
     */
    class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"全部", "待付款", "制作中", "已完成"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initializeView; for example, position 1 is
            // OrderFragment.newInstance(1), titled 待付款.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
