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
 * 艺人专业标签 (FlowTagLayout, read only): one tag view per TagsBean, showing its name.
 */
public class ArtistTagAdapter<T extends TagsBean> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mDataList = new ArrayList<>();

    public ArtistTagAdapter(Context context) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tags_item, parent, false);
        textView.setText(mDataList.get(position).getTagName());
        return textView;
    }

    /**
     * Appends the given tags to the ones already shown.
     */
    public void onlyAddAll(List<T> datas) {
        mDataList.addAll(datas);
        notifyDataSetChanged();
    }
}
