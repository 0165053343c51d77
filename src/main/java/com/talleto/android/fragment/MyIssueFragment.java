/*
 * Sets up a four-tab pager in which every tab shows MyExploreFragment, and each tab gets its own
 * argument Bundle. The four Bundles differ only in their "tcStatus" string. Tab titles are read by
 * index from a string-array resource, and the title bar is set after the base class's widget
 * setup.
 */
package com.talleto.android.fragment;

import android.os.Bundle;
import android.view.View;

import com.talleto.android.R;
import com.talleto.android.adapter.ViewPageFragmentAdapter;
import com.talleto.android.base.BaseViewPagerFragment;
import com.talleto.android.fragment.tab.explore.MyExploreFragment;
import com.talleto.android.interf.OnTabReselectListener;

/**
 * 我发布的通告
 */

public class MyIssueFragment extends BaseViewPagerFragment implements OnTabReselectListener {

    @Override
    public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);
        mTopView.setAppTitle(R.string.topview_title_my_issue_notice);
    }


    /**
     * Builds the first tab's arguments with tcStatus "-1". The other three keys (status "-1",
     * noticeType "0", isSelf true) are the same in all four builders. Each call returns a new
     * Bundle, so no two tabs share an instance.
     */
    private Bundle getAllBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("tcStatus", "-1");
        bundle.putString("status", "-1");
        bundle.putString("noticeType", "0");
        bundle.putBoolean("isSelf", true);
        return bundle;
    }

    /**
     * Same keys as getAllBundle, but tcStatus is "1". This Bundle goes to the second tab.
     */
    private Bundle getCompletedBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("tcStatus", "1");
        bundle.putString("status", "-1");
        bundle.putString("noticeType", "0");
        bundle.putBoolean("isSelf", true);
        return bundle;
    }


    /**
     * Same keys as getAllBundle, but tcStatus is "0". This Bundle goes to the third tab.
     */
    private Bundle getInProgressBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("tcStatus", "0");
        bundle.putString("status", "-1");
        bundle.putString("noticeType", "0");
        bundle.putBoolean("isSelf", true);
        return bundle;
    }

    /**
     * Same keys as getAllBundle, but tcStatus is "3". This Bundle goes to the fourth tab.
     */
    private Bundle getEndedBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("tcStatus", "3");
        bundle.putString("status", "-1");
        bundle.putString("noticeType", "0");
        bundle.putBoolean("isSelf", true);
        return bundle;
    }


    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
        // Indices 0 to 3 are read, so the array needs at least four entries. With fewer, addTab
        // for a later tab throws ArrayIndexOutOfBoundsException.
        String[] title = getResources().getStringArray(R.array.my_issued_viewpage_arrays);
        // Tag strings are tab identifiers and must stay distinct; tab order follows the titles.
        adapter.addTab(title[0], "all_issued", MyExploreFragment.class, getAllBundle());
        adapter.addTab(title[1], "had_tweets", MyExploreFragment.class, getCompletedBundle());
        adapter.addTab(title[2], "haveing_tweets", MyExploreFragment.class, getInProgressBundle());
        adapter.addTab(title[3], "end_tweets", MyExploreFragment.class, getEndedBundle());
    }

    @Override
    public void onTabReselect() {

    }
}
