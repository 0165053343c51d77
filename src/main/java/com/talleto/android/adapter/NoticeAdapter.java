/*
 * Supplies a RecyclerView whose first row is a search header and whose other rows are notice
 * items, and each holder reports taps back to this adapter through listener interfaces. A header
 * tap opens the search screen. An item tap posts a sticky MEIssueDetail event with the tapped
 * item's id and then opens the detail screen, so the event is already on the bus when that
 * activity starts. Both paths launch through startNextActivity. The row count and item lookups
 * both read the list passed in, which the adapter keeps by reference.
 */
package com.talleto.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.bean.IndexBannerItem;
import com.talleto.android.interf.OnHeaderViewClickListener;
import com.talleto.android.interf.OnViewClickListener;
import com.talleto.android.interf.message.MEIssueDetail;
import com.talleto.android.ui.IssueNoticeDetaileActivity;
import com.talleto.android.ui.SearchActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 公告列表
 */
public class NoticeAdapter extends RecyclerView.Adapter implements OnHeaderViewClickListener, OnViewClickListener {

    private final Context mContext;
    /**
     * Held by reference, so getItemCount and onViewClick see whatever the owner currently has in
     * the list.
     */
    private final List<IndexBannerItem> mList;
    private final LayoutInflater mLayoutInflater;
    private final View mHeadView;

    /**
     * The ordinals serve as the view-type ints: ITEM_HEAD is 0 and ITEM_CONTENT is 1.
     */
    public enum ITEM_TYPE {
        ITEM_HEAD, ITEM_CONTENT
    }

    public NoticeAdapter(Context context, List<IndexBannerItem> list, View headView) {
        mList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.mHeadView = headView;
    }

    @Override
    public void onHeaderViewClick(View v, int adapterPosition) {
        //搜索通告
        startNextActivity(SearchActivity.class);
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task instead of
     * stacking a second copy, for example on a repeated tap.
     */
    public void startNextActivity(Class<? extends BaseActivity> activity) {
        Intent intent = new Intent(mContext, activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    /**
     * The position from the holder indexes mList directly, and the sticky post lets the detail
     * activity pick up the event after it registers.
     */
    @Override
    public void onViewClick(View v, int adapterPosition, Object t) {
        //通告详情
        EventBus.getDefault().postSticky(new MEIssueDetail(MEIssueDetail.ISSUE_FORM_ID_OTHERS, mList.get(adapterPosition).getTbId()));
        // Runs after the post, so the event exists before the new screen can ask for it.
        startNextActivity(IssueNoticeDetaileActivity.class);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; position 3, for example, gives ITEM_CONTENT.
        return position == 0 ? ITEM_TYPE.ITEM_HEAD.ordinal() : ITEM_TYPE.ITEM_CONTENT.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder receives this adapter as its click listener; a type other than the two
        // ordinals yields null, which getItemViewType never returns.
        return viewType == ITEM_TYPE.ITEM_HEAD.ordinal() ? new HeadViewHolder(mLayoutInflater.inflate(R.layout.artist_head_view, parent, false), this)
                : viewType == ITEM_TYPE.ITEM_CONTENT.ordinal() ? new NoticeViewHolder(mLayoutInflater.inflate(R.layout.item_notice, parent, false), this)
                : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // With 5 list entries there are 5 rows: the header at 0 and content at 1 to 4.
        return mList.size();
    }

    public static class HeadViewHolder extends RecyclerView.ViewHolder {

        private final OnHeaderViewClickListener mListener;
        /**
         * Reads getAdapterPosition at click time rather than at creation, because holders are
         * reused for other rows.
         */
        private final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onHeaderViewClick(v, getAdapterPosition());
            }
        };

        public HeadViewHolder(View itemView, OnHeaderViewClickListener listener) {
            super(itemView);
            this.mListener = listener;
            Button button = (Button) itemView.findViewById(R.id.fl_click_layout);
            // If the layout has no view with this id, the header gets no click handling instead of
            // throwing.
            if (null != button) {
                button.setOnClickListener(onClickListener);
            }
        }
    }

    public static class NoticeViewHolder extends RecyclerView.ViewHolder {

        private final OnViewClickListener mListener;
        private final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onViewClick(view, getAdapterPosition(), null);
            }
        };

        public NoticeViewHolder(View itemView, OnViewClickListener listener) {
            super(itemView);
            this.mListener = listener;
            // The whole row is clickable, and the null third argument means no payload accompanies
            // the click.
            itemView.setOnClickListener(onClickListener);
        }
    }


}
