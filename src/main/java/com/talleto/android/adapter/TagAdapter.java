/*
 * Backs a tag layout with an adapter-owned list of tags that clearAndAddAll replaces and
 * subclasses append to through mDataList. getView inflates a new TextView on each call and ignores
 * convertView.
 */
package com.talleto.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talleto.android.R;
import com.talleto.android.bean.TagsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的标签 (FlowTagLayout): one tag view per TagsBean, showing its name.
 */
public class TagAdapter<T extends TagsBean> extends BaseAdapter {

    private final Context mContext;
    /**
     * Never null; addAll copies the caller's elements in, so later changes to the caller's list
     * are not seen. Protected so that subclasses can append.
     */
    protected final List<T> mDataList = new ArrayList<>();

    public TagAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when tags are inserted or removed ahead of an item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of tags_item must be a TextView for this cast to succeed.
        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tags_item, parent, false);
        textView.setText(mDataList.get(position).getTagName());
        return textView;
    }

    /**
     * Replaces the shown tags with the given list.
     */
    public void clearAndAddAll(List<T> datas) {
        mDataList.clear();
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }
}
