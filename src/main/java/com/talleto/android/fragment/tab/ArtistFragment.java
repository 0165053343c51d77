/*
 * Shows a paged list of artists in a swipe-to-refresh RecyclerView, with a search header, a filter
 * button in the top bar and an end-of-list footer. Every request sends the key/value list held in
 * aftistFilterEvent, and other methods reach into it by position: index 1 is the page number and
 * index 3 is the typeCode slot. A refresh resets the page to 1 and replaces the rows. Load-more
 * bumps the page and appends rows, and it stops once a page comes back shorter than PAGE_SIZE.
 * Filters arrive as AftistFilterEvent over EventBus, which the fragment joins in initWidget and
 * leaves in onDestroy; each event received replaces the list and triggers a refresh.
 */
package com.talleto.android.fragment.tab;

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
import com.talleto.android.adapter.ArtistAdapter;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.base.BaseFragment;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.request.RequestArtistList;
import com.talleto.android.bean.response.ResposeArtistList;
import com.talleto.android.bean.response.ResposeArtistList.DetailJson.TableresultJson.AaDataJson;
import com.talleto.android.interf.message.AftistFilterEvent;
import com.talleto.android.interf.message.ArtistDetailEvent;
import com.talleto.android.network.Network;
import com.talleto.android.ui.ArtistDetailActivity;
import com.talleto.android.ui.ArtistFilterActivity;
import com.talleto.android.ui.SearchActivity;
import com.talleto.android.util.TLog;
import com.talleto.android.util.TransformUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 功能描述：艺术家
 */
public class ArtistFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    private ArtistAdapter mArtistAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Sent as iDisplayLength and also used as the threshold: a page with fewer rows than this is
     * taken as the last one.
     */
    private final int PAGE_SIZE = 8;
    /**
     * Row count of the most recent page, not a running total; set by onRefresh and by each
     * successful load-more, and read by onLoadMoreRequested.
     */
    private int mCurrentCounter = 0;
    private int delayMillis = 50;
    /**
     * Current request parameters; replaced wholesale by initView and edited in place by
     * refreshSearch, onRefresh and onLoadMoreRequested.
     */
    AftistFilterEvent aftistFilterEvent;
    private View headView;
    /**
     * True after a failed refresh; while it is set, load-more shows the failed view instead of
     * requesting the next page. The next successful refresh clears it.
     */
    private boolean isErr;
    /**
     * End-of-list footer, inflated on first need and then reused.
     */
    private View notLoadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_artist_layout;
    }

    @Override
    public void initWidget(View root, final Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);
        // Starts from the default parameters until a filter event replaces them.
        aftistFilterEvent = new AftistFilterEvent(makeRequestList());
        mSwipeRefreshLayout = $(R.id.swipeLayout);
        mRecyclerView = $(R.id.rv_list);
        mTopView.setAppTitle(R.string.actionbar_title_artist);
        mTopView.getRightImg().setVisibility(View.VISIBLE);
        mTopView.setRightImageDrawable(R.drawable.juyi_icon_filter);
        mTopView.getLeftImg().setVisibility(View.INVISIBLE);
        mTopView.getRightImg().setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // initAdapter must run before addHeadView, because the header is added to mArtistAdapter.
        initAdapter();
        addHeadView();
        mRecyclerView.setAdapter(mArtistAdapter);

        if (mSwipeRefreshLayout != null) {
            // Posted so it runs from the UI queue once the view is attached; the spinner is shown
            // and the first page is fetched.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        }
        // Registered last, after the views that initView touches exist.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because it touches views. Swaps in the whole request list carried by
     * the event, then reloads from page 1 through onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initView(AftistFilterEvent aftistFilterEvent) {
        this.aftistFilterEvent = aftistFilterEvent;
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

    /**
     * Order is relied on elsewhere: index 1 (iDisplayStart) is used as the page number and index 3
     * (typeCode) takes the search key. Values are strings, so PAGE_SIZE goes out as "8" and the
     * first page as "1".
     */
    private ArrayList<RequestArtistList> makeRequestList() {
        ArrayList<RequestArtistList> requestList = new ArrayList<>();
        requestList.add(new RequestArtistList("sEcho", ""));
        requestList.add(new RequestArtistList("iDisplayStart", "1"));
        requestList.add(new RequestArtistList("iDisplayLength", PAGE_SIZE + ""));
        requestList.add(new RequestArtistList("typeCode", ""));
        requestList.add(new RequestArtistList("status", "2"));//2艺术家
        requestList.add(new RequestArtistList("gender", ""));
        requestList.add(new RequestArtistList("age", ""));
        requestList.add(new RequestArtistList("tutId", ""));
        requestList.add(new RequestArtistList("areaCode", ""));
        return requestList;
    }

    private void initAdapter() {
        mArtistAdapter = new ArtistAdapter(new ArrayList<>());
        mArtistAdapter.openLoadAnimation();
        // Arms load-more with the page size; onRefresh arms it again after replacing the data.
        mArtistAdapter.openLoadMore(PAGE_SIZE);
        mRecyclerView.setAdapter(mArtistAdapter);
        mCurrentCounter = mArtistAdapter.getData().size();
        mArtistAdapter.setOnLoadMoreListener(this);

        //分割线
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.common_diver_color).sizeResId(R.dimen.px_1).visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                // Hides the divider at position 0, the header row added by addHeadView.
                return position == 0;
            }
        }).build());


        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Posted sticky so ArtistDetailActivity, started next, can still receive the
                // clicked row.
                EventBus.getDefault().postSticky(new ArtistDetailEvent((AaDataJson) adapter.getItem(position)));
                startNextActivity(ArtistDetailActivity.class);
            }
        });

    }

    /**
     * Removes the search header if one was added and hides the top bar; the list rows stay.
     */
    public void hideHeadView() {
        if (headView != null) {
            mArtistAdapter.removeHeaderView(headView);
        }
        mTopView.setVisibility(View.GONE);
    }

    private void addHeadView() {
        headView = activity.getLayoutInflater().inflate(R.layout.artist_head_view, (ViewGroup) mRecyclerView.getParent(), false);
        // throttleLast emits only the latest click in each one-second window, so rapid taps open
        // SearchActivity at most once per second.
        RxView.clicks($(headView, R.id.fl_click_layout)).throttleLast(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startNextActivity(SearchActivity.class);
            }
        });
        mArtistAdapter.addHeaderView(headView);
    }

    /**
     * Writes the key into slot 3 of the current request list (typeCode in the default list) and
     * reloads from page 1; other filter values are kept.
     */
    public void refreshSearch(String key) {
        aftistFilterEvent.getRequestList().get(3).setValue(key);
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

    @Override
    public void onRefresh() {
        // Runs before subscription is reassigned below.
        unsubscribe();
        // A refresh always restarts from page 1, whatever page load-more had reached.
        aftistFilterEvent.getRequestList().get(1).setValue("1");
        subscription = Network.getArtistListApi().getArtistListApi(aftistFilterEvent.getRequestList()).compose(TransformUtils.defaultSchedulers()).subscribe(new Action1<ResposeArtistList>() {
            @Override
            public void call(ResposeArtistList resposeArtistList) {
                // With RxJava 1 subscribe, an exception thrown from the success action is passed
                // to the error action. A non-OK code therefore ends up in the error dialog with
                // the server's message.
                if (resposeArtistList.getCode() != ResponseEnum.OK.getCode())
                    throw new RuntimeException(resposeArtistList.getMessage());
                List<AaDataJson> list = resposeArtistList.getDetail().getTableresult().getAaData();
                // An empty result still replaces the rows after the toast, clearing the list.
                if (list.isEmpty()) {
                    BaseApplication.showToast("没有找到您需要的内容~");
                }
                mArtistAdapter.setNewData(list);
                // Re-arms load-more and drops any end-of-list footer, so paging starts fresh.
                // Example: 8 rows back sets mCurrentCounter to 8, so the next scroll fetches page
                // 2; 5 rows means the next scroll only shows the footer.
                mArtistAdapter.openLoadMore(PAGE_SIZE);
                mArtistAdapter.removeAllFooterView();
                mCurrentCounter = list.size();
                mSwipeRefreshLayout.setRefreshing(false);
                isErr = false;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                isErr = true;
                TLog.e(TAG, "call:  = " + throwable.getLocalizedMessage());
                // Skips the UI work if the fragment is no longer attached to an activity.
                if (activity != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    activity.showBasicNoTitle(throwable.getMessage());
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Runs 50 ms later through a Handler on the current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The last page had fewer than PAGE_SIZE rows, so no request is made.
                if (mCurrentCounter < PAGE_SIZE) {
                    //已经全部加载完
                    mArtistAdapter.loadComplete();
                    if (notLoadingView == null) {
                        notLoadingView = activity.getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                    }
                    mArtistAdapter.addFooterView(notLoadingView);
                } else {
                    // After a failed refresh, paging stays blocked until a refresh succeeds.
                    if (!isErr) {
                        unsubscribe();
                        // Advances the page by one, so "3" becomes "4"; a value that fails to
                        // parse resets it to "1".
                        try {
                            String pager = aftistFilterEvent.getRequestList().get(1).getValue();
                            int p = Integer.parseInt(pager);
                            aftistFilterEvent.getRequestList().get(1).setValue(p + 1 + "");
                        } catch (Exception e) {
                            aftistFilterEvent.getRequestList().get(1).setValue("1");
                        }

                        subscription = Network.getArtistListApi().getArtistListApi(aftistFilterEvent.getRequestList()).compose(TransformUtils.defaultSchedulers()).subscribe(new Action1<ResposeArtistList>() {
                            @Override
                            public void call(ResposeArtistList resposeArtistList) {
                                List<AaDataJson> list = resposeArtistList.getDetail().getTableresult().getAaData();
                                mArtistAdapter.addData(list);
                                // Only this page's size is kept, so a short page ends paging on
                                // the next request.
                                mCurrentCounter = list.size();
                                mArtistAdapter.loadComplete();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The page goes back, so the failed view's retry asks for the
                                // same page again.
                                RequestArtistList start = aftistFilterEvent.getRequestList().get(1);
                                start.setValue(Integer.parseInt(start.getValue()) - 1 + "");
                                mArtistAdapter.showLoadMoreFailedView();
                            }
                        });
                    } else {
                        // Already true here; paging stays blocked until onRefresh succeeds and
                        // clears isErr.
                        isErr = true;
                        mArtistAdapter.showLoadMoreFailedView();
                    }
                }
            }
        }, delayMillis);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initWidget and the re-register in onClick.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(mTopView.getRightImg())) {
            // Posted sticky with a fresh default list so the filter screen can still receive it
            // after it starts. The filter opens from defaults, not from the current filter. This
            // fragment subscribes to the event too, so it is off the bus meanwhile and keeps its
            // own filter.
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().postSticky(new AftistFilterEvent(makeRequestList()));
            EventBus.getDefault().register(this);
            startNextActivity(ArtistFilterActivity.class);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSwipeRefreshLayout != null) {
            // Posted, so it is queued behind any refresh runnable posted earlier, and the spinner
            // ends up stopped when the fragment pauses.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }
}
