/*
 * MainActivity creates one bar entry per constant in declaration order, so reordering the
 * constants reorders the bar. It also uses each constant's name() as the fragment tag. Each
 * constant holds a string resource for the title, a drawable resource drawn above the title, and a
 * Fragment class. Fragment.instantiate creates that class by its name, so it needs a public
 * no-argument constructor.
 */
package com.talleto.android.ui;

import com.talleto.android.R;
import com.talleto.android.fragment.tab.ArtistFragment;
import com.talleto.android.fragment.tab.IndexFragment;
import com.talleto.android.fragment.tab.MyInformationFragment;
import com.talleto.android.fragment.tab.NoticeFragment;
import com.talleto.android.fragment.tab.explore.IssuedExploreFragment;

/**
 * The tabs of MainActivity's bottom bar, in display order: title, icon and the fragment shown.
 */
public enum MainTab {

    INDEX(R.string.main_tab_index, R.drawable.main_tab_index_icon, IndexFragment.class),

    NOTICE(R.string.main_tab_notice, R.drawable.main_tab_notice_icon, NoticeFragment.class),

    ARTIST(R.string.main_tab_artist, R.drawable.main_tab_artist_icon, ArtistFragment.class),

    EXPLORE(R.string.main_tab_explore, R.drawable.main_tab_explore_icon, IssuedExploreFragment.class),

    ME(R.string.main_tab_me, R.drawable.main_tab_me_icon, MyInformationFragment.class);

    private final int resName;
    private final int resIcon;
    private final Class<?> clz;

    MainTab(int resName, int resIcon, Class<?> clz) {
        this.resName = resName;
        this.resIcon = resIcon;
        this.clz = clz;
    }

    public int getResName() {
        return resName;
    }

    public int getResIcon() {
        return resIcon;
    }

    public Class<?> getClz() {
        return clz;
    }
}
