package com.talleto.android.adapter;

import android.content.Context;

import com.talleto.android.bean.TagsBean;

import java.util.List;

/**
 * 艺人专业标签 (FlowTagLayout, read only): the tag views of TagAdapter, appended to.
 */
public class ArtistTagAdapter<T extends TagsBean> extends TagAdapter<T> {

    public ArtistTagAdapter(Context context) {
        super(context);
    }

    /**
     * Appends the given tags to the ones already shown.
     */
    public void onlyAddAll(List<T> datas) {
        // Nothing is cleared and duplicates are kept; a null list throws NullPointerException.
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }
}
