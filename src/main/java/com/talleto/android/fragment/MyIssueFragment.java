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
        // Runs after super.initWidget so mTopView is already set up.
        mTopView.setAppTitle(R.string.topview_title_my_issue_notice);
    }


    /**
     * All tab: tcStatus "-1" with status "-1"; every tab passes noticeType "0" and isSelf true.
     */
    private Bundle getBundle0() {
        Bundle bundle = new Bundle();
        bundle.putString("tcStatus", "-1");
        bundle.putString("status", "-1");
        bundle.putString("noticeType", "0");
        bundle.putBoolean("isSelf", true);
        return bundle;
    }

    private Bundle getBundle1() {
        Bundle bundle = new Bundle();
        bundle.putString("tcStatus", "1");
        bundle.putString("status", "-1");
        bundle.putString("noticeType", "0");
        bundle.putBoolean("isSelf", true);
        return bundle;
    }


    private Bundle getBundle2() {
        Bundle bundle = new Bundle();
        bundle.putString("tcStatus", "0");
        bundle.putString("status", "-1");
        bundle.putString("noticeType", "0");
        bundle.putBoolean("isSelf", true);
        return bundle;
    }

    private Bundle getBundle3() {
        Bundle bundle = new Bundle();
        bundle.putString("tcStatus", "3");
        bundle.putString("status", "-1");
        bundle.putString("noticeType", "0");
        bundle.putBoolean("isSelf", true);
        return bundle;
    }


    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
        // The string array must hold at least four entries, one title per tab, or indexing throws.
        String[] title = getResources().getStringArray(R.array.my_issued_viewpage_arrays);
        // Tag strings are tab identifiers and must stay distinct; tab order follows getBundle0 to
        // getBundle3.
        adapter.addTab(title[0], "all_issued", MyExploreFragment.class, getBundle0());
        adapter.addTab(title[1], "had_tweets", MyExploreFragment.class, getBundle1());
        adapter.addTab(title[2], "haveing_tweets", MyExploreFragment.class, getBundle2());
        adapter.addTab(title[3], "end_tweets", MyExploreFragment.class, getBundle3());
    }

    @Override
    public void onTabReselect() {

    }
}
