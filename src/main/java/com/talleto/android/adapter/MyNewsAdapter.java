/*
 * Lists news rows, one per IndexBannerItem, and sends a tap from the holder through onViewClick to
 * the news detail screen. The holder knows nothing of the items and passes only its adapter
 * position, which the adapter uses to look up the item's tbId. Binding sets nothing on the row.
 */
package com.talleto.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.bean.IndexBannerItem;
import com.talleto.android.interf.OnViewClickListener;
import com.talleto.android.interf.message.MEIssueDetail;
import com.talleto.android.ui.NewsDetaileActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Every row posts a sticky event with the id of its item and opens the news detail screen.
 */
public class MyNewsAdapter extends RecyclerView.Adapter  implements OnViewClickListener {
    private final List<IndexBannerItem> mList;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    public MyNewsAdapter(Context context, List<IndexBannerItem> list) {
        mList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter itself is the click listener handed to each holder.
        return new NewsViewHolder(mLayoutInflater.inflate(R.layout.item_list_news, parent, false),this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // One row per list item.
        return mList.size();
    }

    @Override
    public void onViewClick(View v, int adapterPosition, Object t) {


        // The position is read when the tap happens, e.g. a tap on the third row sends
        // mList.get(2).getTbId(); the event is posted before the activity starts and, being
        // sticky, is kept for subscribers that register later.
        EventBus.getDefault().postSticky(new MEIssueDetail(MEIssueDetail.ISSUE_FORM_ID_OTHERS, mList.get(adapterPosition).getTbId()));
        startNextActivity(NewsDetaileActivity.class);
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses the target activity when it is already on top instead of
     * starting another copy.
     */
    public void startNextActivity(Class<? extends BaseActivity> activity) {
        Intent intent = new Intent(mContext, activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder{
        /**
         * mListener is read only when a click fires, and the constructor has set it by then, even
         * though this field is initialized first.
         */
        private final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed; the adapter looks up the item itself.
                mListener.onViewClick(v, getAdapterPosition(), null);
            }
        };
        private final OnViewClickListener mListener;

        public NewsViewHolder(View itemView, OnViewClickListener mListener) {
            super(itemView);
            this.mListener = mListener;
            itemView.setOnClickListener(onClickListener);

        }
    }
}
