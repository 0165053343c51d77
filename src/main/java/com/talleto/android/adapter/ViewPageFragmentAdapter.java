package com.talleto.android.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a tabbed ViewPager: each tab is a fragment class with its arguments and a title.
 */
public class ViewPageFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Three parallel lists with one index per tab; addTab appends to all three so they stay
     * aligned.
     */
    private final List<String> mTitles = new ArrayList<>();
    private final List<Class<?>> mClasses = new ArrayList<>();
    private final List<Bundle> mArgs = new ArrayList<>();

    public ViewPageFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * @param tag names the tab for the caller; pages are identified by position here
     */
    public void addTab(String title, String tag, Class<?> clss, Bundle args) {
        mTitles.add(title);
        mClasses.add(clss);
        mArgs.add(args);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // The class needs a public no-argument constructor, or the failure is rethrown as
            // RuntimeException; a class that is not a Fragment throws ClassCastException.
            Fragment fragment = (Fragment) mClasses.get(position).newInstance();
            fragment.setArguments(mArgs.get(position));
            return fragment;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getCount() {
        return mClasses.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
