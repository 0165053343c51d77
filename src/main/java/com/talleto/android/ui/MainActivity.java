/*
 * Builds the main screen's bottom bar from MainTab and swaps the content area to the chosen tab's
 * fragment. findViews inflates one TextView per constant in enum order and selects INDEX. After
 * that, each tap goes through onClick to selectTab, which runs a single FragmentTransaction that
 * adds, shows or hides fragments. Fragments are looked up by the tab's enum name.
 */
package com.talleto.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;

/**
 * 主界面: a bottom bar with one entry per MainTab above the tab's fragment. A tab's fragment is
 * created the first time the tab is chosen and afterwards only hidden and shown again, so each
 * one keeps its view and state.
 */
public class MainActivity extends BaseActivity {

    private final MainTab[] tabs = MainTab.values();
    /**
     * Shares indexes with tabs: tabViews[i] is the bar entry for tabs[i]. It is filled in
     * findViews, so selectTab must not run before that.
     */
    private final View[] tabViews = new View[tabs.length];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        LinearLayout tabBar = $(R.id.main_tab_bar);
        for (int i = 0; i < tabs.length; i++) {
            TextView tabView = (TextView) getLayoutInflater().inflate(R.layout.main_tab_item, tabBar, false);
            tabView.setText(tabs[i].getResName());
            tabView.setCompoundDrawablesWithIntrinsicBounds(0, tabs[i].getResIcon(), 0, 0);
            // The tag carries the tab to onClick, which ignores clicks on views whose tag is not a
            // MainTab.
            tabView.setTag(tabs[i]);
            tabView.setOnClickListener(this);
            tabBar.addView(tabView);
            tabViews[i] = tabView;
        }
        selectTab(MainTab.INDEX);
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof MainTab) {
            selectTab((MainTab) v.getTag());
        }
    }

    private void selectTab(MainTab tab) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            tabViews[i].setSelected(tabs[i] == tab);
            // The enum name is the fragment tag, so a fragment already in the manager for this
            // tab, including one the manager restored, is found and reused instead of being added
            // again.
            Fragment fragment = fm.findFragmentByTag(tabs[i].name());
            if (tabs[i] == tab) {
                if (fragment == null) {
                    ft.add(R.id.main_content, Fragment.instantiate(this, tab.getClz().getName()), tab.name());
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
        }
        // commit() schedules the transaction to run later on the main thread, not immediately.
        ft.commit();
    }
}
