/*
 * Shows rows of the item_issued layout that all open the same issue detail screen. Rows are not
 * filled from the list: binding sets nothing and the count is fixed. A tap goes from the holder's
 * click listener to onViewClick, which posts a sticky MEIssueDetail event and then starts
 * IssueNoticeDetaileActivity. A sticky event is kept for subscribers that register after the post.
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
import com.talleto.android.ui.IssueNoticeDetaileActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyExploreAdapter extends RecyclerView.Adapter  implements OnViewClickListener {
    private final List<IndexBannerItem> mList;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    public MyExploreAdapter(Context context, List<IndexBannerItem> list) {
        mList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter itself is the click listener handed to each holder.
        return new IssuedViewHolder(mLayoutInflater.inflate(R.layout.item_issued, parent, false),this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The row count is 20 whatever the size of mList.
        return 20;
    }

    @Override
    public void onViewClick(View v, int adapterPosition, Object t) {
        // The event carries only ISSUE_FORM_ID_OTHERS and no item id, so every row opens the
        // detail with the same data.
        EventBus.getDefault().postSticky(new MEIssueDetail(MEIssueDetail.ISSUE_FORM_ID_OTHERS));
        startNextActivity(IssueNoticeDetaileActivity.class);
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses the target activity when it is already on top of the task
     * instead of stacking another copy.
     */
    public void startNextActivity(Class<? extends BaseActivity> activity) {
        Intent intent = new Intent(mContext, activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    public static class IssuedViewHolder extends RecyclerView.ViewHolder{
        private final OnViewClickListener mListener;
        private final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows carry no item, so null is passed as the entry.
                mListener.onViewClick(v, getAdapterPosition(), null);
            }
        };


        public IssuedViewHolder(View itemView, OnViewClickListener mListener) {
            super(itemView);
            this.mListener = mListener;
            itemView.setOnClickListener(onClickListener);
        }


    }
}
