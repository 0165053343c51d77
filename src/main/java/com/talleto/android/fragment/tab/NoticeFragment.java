/*
 * Lists notices in a paged, pull-to-refresh list with a search header and a button to issue a new
 * notice. onRefresh resets to page 1 and replaces the adapter's data. onLoadMoreRequested moves to
 * the next page and appends to the list, unless the last page held fewer than PAGE_SIZE items, in
 * which case an end-of-list footer is shown. page, key, mCurrentCounter and isErr are shared by
 * both paths and read by getRequestList, which turns them into request parameters. Tapping an item
 * posts a sticky event with its id and then opens the detail screen.
 */
package com.talleto.android.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jakewharton.rxbinding.view.RxView;
import com.talleto.android.R;
import com.talleto.android.adapter.IndexNoticeAdapter;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.base.BaseFragment;
import com.talleto.android.bean.request.RequestNoticeList;
import com.talleto.android.bean.response.ResposeNoticeList;
import com.talleto.android.interf.message.MEIssueDetail;
import com.talleto.android.network.Network;
import com.talleto.android.ui.IssueNoticeActivity;
import com.talleto.android.ui.IssueNoticeDetaileActivity;
import com.talleto.android.ui.MainTab;
import com.talleto.android.ui.SearchNoticeActivity;
import com.talleto.android.util.TLog;
import com.talleto.android.util.TransformUtils;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class NoticeFragment extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Page length sent as iDisplayLength, and also the size that separates a full page from the
     * last one.
     */
    private final int PAGE_SIZE = 16;
    /**
     * Page number sent as iDisplayStart; it starts at 1 and is reset to 1 by onRefresh and
     * refreshSearch.
     */
    private int page = 1;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private IndexNoticeAdapter mIndexAdapter;
    private View notLoadingView;
    /**
     * Size of the most recently received page, not a running total; a value below PAGE_SIZE means
     * there are no more pages.
     */
    private int mCurrentCounter = 0;
    /**
     * Delay in milliseconds before the load-more work runs.
     */
    private int delayMillis = 50;
    /**
     * Set when a refresh fails and cleared when one succeeds; while it is set, load-more shows the
     * failed view instead of sending a request.
     */
    private boolean isErr;
    /**
     * Title filter sent as noticeTitle; refreshSearch replaces it.
     */
    private String key = "";

    FloatingActionButton mFabAdd;
    View headView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_layout;
    }

    @Override
    public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);
        mRecyclerView = $(R.id.rv_list);
        mSwipeRefreshLayout = $(R.id.swipeLayout);
        mFabAdd = $(R.id.fab);
        mTopView.setAppTitle(MainTab.NOTICE.getResName());
        mTopView.getLeftImg().setVisibility(View.INVISIBLE);

        // Opens the issue screen with noticeType 0, the same type value the list requests.
        mFabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundleObject = new Bundle();
                bundleObject.putString("noticeType", "0");
                Intent intent = new Intent();
                intent.putExtras(bundleObject);
                activity.startNextActivity(IssueNoticeActivity.class,intent);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        initAdapter();
        // The header is added after initAdapter because it attaches to mIndexAdapter, which
        // initAdapter creates.
        addHeadView();
        mRecyclerView.setAdapter(mIndexAdapter);
        // The first load is posted, so the spinner is set and onRefresh runs after the current
        // setup has finished.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any downward scroll hides the button, and so does an upward scroll while it
                // shows; it returns once scrolling stops.
                if (dy > 0 || (dy < 0 && mFabAdd.isShown()))
                    mFabAdd.hide();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mFabAdd.show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void addHeadView() {
        // Inflated against the list's parent so it gets layout parameters, but it is not attached;
        // the adapter places it as a header.
        headView = activity.getLayoutInflater().inflate(R.layout.artist_head_view, (ViewGroup) mRecyclerView.getParent(), false);
        // throttleLast keeps only the last tap in each one-second window, so quick repeated taps
        // open the search screen once.
        RxView.clicks($(headView, R.id.fl_click_layout))
                .throttleLast(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startNextActivity(SearchNoticeActivity.class);
                    }
                });
        mIndexAdapter.addHeaderView(headView);
    }

    /**
     * Resets to page 1 and stores the filter, then starts the same posted refresh the first load
     * uses.
     */
    public void refreshSearch(String key) {
        page = 1;
        this.key = key;
        if (mSwipeRefreshLayout != null) {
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
        // The list starts empty, so mCurrentCounter is 0 until the first refresh returns.
        mIndexAdapter = new IndexNoticeAdapter(new ArrayList<ResposeNoticeList.DetailJson.NoticeJson.AaDataJson>());
        mIndexAdapter.openLoadAnimation();
        // Turns on load-more for pages of PAGE_SIZE items; onRefresh turns it on again after each
        // new first page.
        mIndexAdapter.openLoadMore(PAGE_SIZE);
        mRecyclerView.setAdapter(mIndexAdapter);
        mCurrentCounter = mIndexAdapter.getData().size();
        mIndexAdapter.setOnLoadMoreListener(this);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A sticky post is kept by EventBus, so the detail activity can still receive it
                // after it starts, even though it does not exist yet when this runs.
                EventBus.getDefault().postSticky(new MEIssueDetail(MEIssueDetail.ISSUE_FORM_ID_OTHERS,
                        ((ResposeNoticeList.DetailJson.NoticeJson.AaDataJson) adapter.getItem(position)).getTcId()));
                startNextActivity(IssueNoticeDetaileActivity.class);
            }
        });
    }

    private ArrayList<RequestNoticeList> getRequestList() {
        ArrayList<RequestNoticeList> requestList = new ArrayList<>();
        // Parameters go out as name-value pairs; page is sent as the page number, PAGE_SIZE as the
        // length, and key as the title filter.
        requestList.add(new RequestNoticeList("sEcho", ""));
        requestList.add(new RequestNoticeList("iDisplayStart", page + ""));
        requestList.add(new RequestNoticeList("iDisplayLength", PAGE_SIZE + ""));
        requestList.add(new RequestNoticeList("tuId", ""));
        requestList.add(new RequestNoticeList("status", "2"));
        requestList.add(new RequestNoticeList("tcStatus", "0"));
        requestList.add(new RequestNoticeList("noticeType", "0"));
        requestList.add(new RequestNoticeList("noticeTitle", key));
        return requestList;
    }

    @Override
    public void onRefresh() {
        // Cancelling the running request stops a pending load-more from appending to the new first
        // page.
        unsubscribe();
        page = 1;
        subscription = Network.getNoticeListApi()
                .getNoticeListApi(getRequestList())
                .compose(TransformUtils.<ResposeNoticeList>defaultSchedulers())
                .subscribe(new Action1<ResposeNoticeList>() {
                    @Override
                    public void call(ResposeNoticeList resposeNoticeList) {
                        // With no notice section in the response the old list stays as it was, but
                        // the spinner is still stopped.
                        if (resposeNoticeList.getDetail().getNotice() != null) {
                            List<ResposeNoticeList.DetailJson.NoticeJson.AaDataJson> list = resposeNoticeList.getDetail().getNotice().getAaData();
                            // An empty result shows a nothing-found toast and then clears the
                            // list.
                            if (list.isEmpty()) {
                                BaseApplication.showToast("没有找到您需要的内容~");
                            }
                            mIndexAdapter.setNewData(list);
                            // Turns load-more back on and drops the end-of-list footer, which an
                            // earlier load may have added.
                            mIndexAdapter.openLoadMore(PAGE_SIZE);
                            mIndexAdapter.removeAllFooterView();
                            // For example, 16 items leave load-more free to request page 2, while
                            // 10 items mark this as the last page.
                            mCurrentCounter = list.size();
                            isErr = false;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        mIndexAdapter.removeAllFooterView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Blocks load-more from sending requests until a refresh succeeds.
                        isErr = true;
                        TLog.e(TAG, "call:  = " + throwable.getLocalizedMessage());
                        if (activity != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            activity.showBasicNoTitle(R.string.load_failed);
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // page moves on before the delayed work runs; a failed request moves it back.
        page += 1;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Worked case: a refresh of 16 items and then a page of 10 leave mCurrentCounter
                // at 10, so the next call ends loading and shows the footer instead of asking for
                // page 3.
                if (mCurrentCounter < PAGE_SIZE) {
                    //数据全部加载完毕
                    mIndexAdapter.loadComplete();
                    // The footer view is inflated once and reused on later calls.
                    if (notLoadingView == null) {
                        notLoadingView = activity.getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                    }
                    mIndexAdapter.addFooterView(notLoadingView);
                } else {
                    if (!isErr) {
                        // Cancels any earlier request so only one load runs at a time.
                        unsubscribe();
                        subscription = Network.getNoticeListApi()
                                .getNoticeListApi(getRequestList())
                                .compose(TransformUtils.<ResposeNoticeList>defaultSchedulers())
                                .subscribe(new Action1<ResposeNoticeList>() {
                                    @Override
                                    public void call(ResposeNoticeList resposeNoticeList) {
                                        if (resposeNoticeList.getDetail().getNotice() != null) {
                                            List<ResposeNoticeList.DetailJson.NoticeJson.AaDataJson> list = resposeNoticeList.getDetail().getNotice().getAaData();
                                            // Appends the new page and records its size for the
                                            // next check.
                                            mIndexAdapter.addData(list);
                                            mCurrentCounter = list.size();
                                        }
                                        mIndexAdapter.loadComplete();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // The page goes back, so the failed view's retry asks for
                                        // the same page again.
                                        page -= 1;
                                        mIndexAdapter.showLoadMoreFailedView();
                                        if (activity != null) {
                                            activity.showBasicNoTitle(R.string.load_failed);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }
                                });
                    } else {
                        // Reached after a failed refresh: no request is sent and the failed view
                        // shows.
                        isErr = true;
                        mIndexAdapter.showLoadMoreFailedView();
                    }
                }
            }
        }, delayMillis);
    }

    /**
     * Removes the search header, if one was added, and hides the title bar.
     */
    public void hideHeadView() {
        if (headView != null) {
            mIndexAdapter.removeHeaderView(headView);
        }
        mTopView.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posting runs the call on the view's queue, clearing a spinner left on when the fragment
        // pauses mid-load.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }
}
