/*
 * Builds the home screen as a tab strip over a swipeable pager whose pages come from the
 * presenter's tab config. initializeView asks the presenter for the config, and the presenter
 * answers through showData. showData fills two parallel lists, mFragments and names, and only then
 * attaches the adapter. The adapter reads page N from both lists at the same index.
 */
package com.mivovio.signature.ui.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.mivovio.signature.R;
import com.mivovio.signature.helper.FragmentContainerHelper;
import com.mivovio.thllibrary.bean.HomeData;
import com.mivovio.thllibrary.mvp.base.BaseAppFragment;
import com.mivovio.thllibrary.mvp.presenter.TabHomeContract;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseAppFragment<TabHomeContract.TabHomeView, TabHomeContract.TabHomePresentImpl> implements TabHomeContract.TabHomeView {

    /**
     * Opens the sign-free fragment. The bt_confirm click is wired to this method by the view
     * binding.
     */
    @OnClick(R.id.bt_confirm)
    public void toSignFree(View view) {
        FragmentContainerHelper.startFragment(getSumContext(), FragmentContainerHelper.fragment_sign_free);
    }

    private List<String> names = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private SectionsPagerAdapter mViewPagerAdapter;

    @BindView(R.id.tab_layout)
    TabLayout mTab;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected TabHomeContract.TabHomePresentImpl buildPresent() {
        return new TabHomeContract.TabHomePresentImpl();
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        // Only the request is made here; the pages and the adapter are built later, when the
        // presenter calls showData.
        getPresenter().getTabConfig();
    }

    @Override
    public void showData(List<HomeData.Banner> banners) {
        // The fixed first page always comes first, so banner i ends up on page i + 1. For example,
        // two banners give three tabs: the fixed tab, then banner 0, then banner 1.
        mFragments.add(new SignHomeFragment());
        names.add("精选");
        // With null banners the pager still gets one page, the fixed one.
        if (banners != null) {
            for (HomeData.Banner banner : banners) {
                mFragments.add(SignSingleFragment.newInstance(banner.sign_type_id, banner.sign_type));
                names.add(banner.name);
            }
        }
        // Child fragment manager, because the pages are nested inside this fragment.
        mViewPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        // Tab titles are taken from the adapter's getPageTitle, so the names list must line up
        // index for index with mFragments.
        mTab.setupWithViewPager(mViewPager);
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.fragment_home;
    }

    class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return mFragments.get(position);
        }


        @Override
        public int getCount() {
            // Page count comes from mFragments alone, so getPageTitle relies on names being at
            // least as long.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return names.get(position);
        }
    }

}
