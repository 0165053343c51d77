/*
 * Shows a pull-to-refresh, paged list of notice items fetched through
 * IndexFragmentData.subscribeNotice, and opens the detail screen for a tapped item. findViews
 * builds the adapter and posts a first refresh. onRefresh replaces the list, and
 * onLoadMoreRequested appends further batches. The fields mCurrentCounter and isErr carry state
 * from the latest fetch into the next load-more decision. A batch smaller than PAGE_SIZE ends
 * paging with a footer, and a failed refresh turns later load-more requests into the failed view
 * until a refresh succeeds.
 */
package com.talleto.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talleto.android.R;
import com.talleto.android.adapter.IndexHotNoticeAdapter;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.bean.IndexHotNoticeItem;
import com.talleto.android.data.IndexFragmentData;
import com.talleto.android.interf.message.MEIssueDetail;

import io.realm.RealmList;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class ReferralNoticeActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private  RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private IndexHotNoticeAdapter mIndexAdapter;
    private View notLoadingView;
    /**
     * Batch size used both to arm the adapter's load more and as the end-of-list test: a batch
     * with fewer items than this is taken as the last one.
     */
    private  final int PAGE_SIZE = 16;
    private   int page = 1;
    /**
     * Size of the most recently received batch, not of the whole list; it starts at 0 from the
     * empty adapter and is reset by each refresh or load-more result.
     */
    private int mCurrentCounter = 0 ;
    private   int delayMillis = 50;
    /**
     * Set by a failed refresh and cleared by a successful one; while it is set, load more shows
     * the failed view instead of fetching.
     */
    private boolean isErr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_referral_notice_layout;
    }
    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle(R.string.topview_title_referral_notice);
        mRecyclerView = $(R.id.rv_list);
        mSwipeRefreshLayout = $(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        mRecyclerView.setAdapter(mIndexAdapter);

        // Posting puts the refresh on the view's message queue, so it runs after this method
        // returns and the spinner shows on the laid-out layout; onRefresh is called by hand
        // because setRefreshing(true) does not notify the refresh listener.
        if(mSwipeRefreshLayout!=null) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        }

    }
    private void initAdapter() {
        // The adapter starts with an empty RealmList, so mCurrentCounter below is 0 until the
        // first result arrives.
        mIndexAdapter = new IndexHotNoticeAdapter( new RealmList<IndexHotNoticeItem>());
        mIndexAdapter.openLoadAnimation();
        mIndexAdapter.openLoadMore(PAGE_SIZE);
        mRecyclerView.setAdapter(mIndexAdapter);
        mCurrentCounter = mIndexAdapter.getData().size();
        mIndexAdapter.setOnLoadMoreListener(this);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                IndexHotNoticeItem noticeItem = (IndexHotNoticeItem) adapter.getItem(position);
                // The event is posted sticky before the next screen starts, so
                // IssueNoticeDetaileActivity can still receive it once it registers; it carries
                // the tapped item's tcId with the others source id.
                EventBus.getDefault().postSticky(new MEIssueDetail(MEIssueDetail.ISSUE_FORM_ID_OTHERS,noticeItem.getTcId()));
                startNextActivity(IssueNoticeDetaileActivity.class);
            }
        });

    }
    @Override
    public void onRefresh() {
        // The inherited subscription is reassigned below, so unsubscribe() runs first to drop the
        // earlier request.
        unsubscribe();
        page = 1;
        subscription = IndexFragmentData.getInstance().subscribeNotice(new Observer<RealmList<IndexHotNoticeItem>>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                isErr = true;
                showBasicNoTitle(R.string.load_failed);
                mSwipeRefreshLayout.setRefreshing(false);
            }
            @Override
            public void onNext(RealmList<IndexHotNoticeItem> indexHotNoticeItems) {
                // setNewData replaces the whole list, and openLoadMore re-arms paging that a short
                // batch may have closed; the end footer from that earlier batch is removed as
                // well.
                mIndexAdapter.setNewData(indexHotNoticeItems);
                mIndexAdapter.openLoadMore(PAGE_SIZE);
                mIndexAdapter.removeAllFooterView();
                // For example, 10 items here make the next load-more request see 10 < 16 and stop
                // with the footer instead of fetching.
                mCurrentCounter = indexHotNoticeItems.size();
                isErr = false;
                mSwipeRefreshLayout.setRefreshing(false);
                mIndexAdapter.removeAllFooterView();
            }
        });

    }
    @Override
    public void onLoadMoreRequested() {

        page++;
        // The decision runs 50 ms later through a Handler, after the adapter's load-more callback
        // has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCurrentCounter < PAGE_SIZE) {
                    mIndexAdapter.loadComplete();
                    if (notLoadingView == null) {
                        // The footer is inflated once, with the list's parent only for layout
                        // params and without attaching, and the same view is reused by later
                        // calls.
                        notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                    }
                    mIndexAdapter.addFooterView(notLoadingView);
                } else {
                    if (isErr) {
                        isErr = true;
                        // No request is made on this path; only a successful refresh clears isErr.
                        mIndexAdapter.showLoadMoreFailedView();
                    } else {
                        unsubscribe();
                        subscription = IndexFragmentData.getInstance().subscribeNotice(new Observer<RealmList<IndexHotNoticeItem>>() {
                            @Override
                            public void onCompleted() {
                            }
                            @Override
                            public void onError(Throwable e) {
                                // Failures here do not set isErr; the failed view ends the load
                                // and asks again when tapped.
                                mIndexAdapter.showLoadMoreFailedView();
                                showBasicNoTitle(R.string.load_failed);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                            @Override
                            public void onNext(RealmList<IndexHotNoticeItem> indexHotNoticeItems) {
                                // addData appends to the current list, and mCurrentCounter again
                                // holds only this batch's size, so paging stops once a batch comes
                                // back with fewer than 16 items.
                                mIndexAdapter.addData(indexHotNoticeItems);
                                mCurrentCounter = indexHotNoticeItems.size();
                                mIndexAdapter.loadComplete();
                            }

                        });
                    }
                }
            }
        }, delayMillis);
    }

}
