package com.talleto.android.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talleto.android.R;
import com.talleto.android.adapter.ViewPageFragmentAdapter;

/**
 * A title bar, a tab strip and a ViewPager whose pages the subclass adds in onSetupTabAdapter.
 */
public abstract class BaseViewPagerFragment extends BaseFragment {

    private TabLayout mTabStrip;
    private ViewPager mViewPager;
    private ViewPageFragmentAdapter mTabsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.base_viewpager_fragment;
    }

    @Override
    public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);
        mTabStrip = $(R.id.pager_tab_strip);
        mViewPager = $(R.id.pager);
        // The child manager makes the page fragments belong to this fragment.
        mTabsAdapter = new ViewPageFragmentAdapter(getChildFragmentManager());
        // Tabs must be added before the page count is read and before the adapter is set.
        onSetupTabAdapter(mTabsAdapter);
        // Every page stays alive: a page whose view were rebuilt would run its initWidget again.
        mViewPager.setOffscreenPageLimit(mTabsAdapter.getCount());
        mViewPager.setAdapter(mTabsAdapter);
        // After setAdapter, so the strip takes its titles from getPageTitle.
        mTabStrip.setupWithViewPager(mViewPager);
    }

    /**
     * Adds the tabs, in order, with adapter.addTab(title, tag, fragment class, arguments).
     */
    protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter adapter);
}
