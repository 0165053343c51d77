/*
 * Shows the hot artist list in a pull-to-refresh RecyclerView with load-more paging, and opens an
 * artist's detail screen when a row is tapped. A refresh replaces the list with one emission from
 * IndexFragmentData's artist stream. Load-more appends another emission, unless the last batch was
 * smaller than PAGE_SIZE, in which case a no-more footer is added. The refresh and load-more paths
 * share mCurrentCounter, isErr and the subscription field, and each new request unsubscribes the
 * previous one first.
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
import com.talleto.android.adapter.IndexHotArtistAdapter;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.bean.response.ResposeArtistList;
import com.talleto.android.bean.response.ResposeHotArtist;
import com.talleto.android.data.IndexFragmentData;
import com.talleto.android.interf.message.ArtistDetailEvent;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;

public class ReferralArtistActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private IndexHotArtistAdapter mIndexAdapter;

    /**
     * A batch smaller than this ends paging: with 5 items returned, the next load-more shows the
     * no-more footer instead of requesting.
     */
    private final int PAGE_SIZE = 8;
    private int page = 1;
    /**
     * Size of the most recent batch, not the total shown; it decides whether another page is
     * requested.
     */
    private int mCurrentCounter = 0;
    /**
     * Set when a refresh fails and cleared by a successful refresh; while set, load-more shows the
     * failed view instead of requesting.
     */
    private boolean isErr;
    private View notLoadingView;
    /**
     * Load-more waits this many milliseconds before checking the batch size.
     */
    private int delayMillis = 50;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_referral_arrtist_layout;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle(R.string.topview_title_referral_artist);
        mRecyclerView = $(R.id.rv_list);
        mSwipeRefreshLayout = $(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        initAdapter();
        mRecyclerView.setAdapter(mIndexAdapter);

        // load data the first time
        if (mSwipeRefreshLayout != null) {
            // Posting runs this after the layout is attached so the spinner can show. onRefresh is
            // called by hand because setting refreshing from code does not invoke the listener.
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
        // The adapter starts empty, so mCurrentCounter is 0 until the first refresh arrives.
        mIndexAdapter = new IndexHotArtistAdapter(new ArrayList<>());
        mIndexAdapter.openLoadAnimation();
        mIndexAdapter.openLoadMore(ReferralArtistActivity.this.PAGE_SIZE);
        mRecyclerView.setAdapter(mIndexAdapter);
        mCurrentCounter = mIndexAdapter.getData().size();
        mIndexAdapter.setOnLoadMoreListener(this);


        mRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration
                        .Builder(this)
                        .colorResId(R.color.common_diver_color)
                        .sizeResId(R.dimen.px_1)
                        .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                            @Override
                            public boolean shouldHideDivider(int position, RecyclerView parent) {
                                // No divider is drawn above the first row.
                                return position == 0;
                            }
                        })
                        .build());

        // A tap builds a new list-item object that carries only the tapped artist's tbi id. It is
        // posted as a sticky event so ArtistDetailActivity can pick it up after it starts. The
        // cast assumes the adapter holds BasicInfoJson2 items.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                ResposeArtistList.DetailJson.TableresultJson.AaDataJson aaDataJson
                        = new ResposeArtistList.DetailJson.TableresultJson.AaDataJson();
                aaDataJson.setBasicInfo(new ResposeArtistList.DetailJson.TableresultJson.AaDataJson.BasicInfoJson());
                ResposeHotArtist.DetailJson.BasicInfoJson2 artistItem = (ResposeHotArtist.DetailJson.BasicInfoJson2) adapter.getItem(position);
                aaDataJson.getBasicInfo().setTbiId(artistItem.getBasicInfo().getTbiId());
                EventBus.getDefault().postSticky(new ArtistDetailEvent(aaDataJson));
                startNextActivity(ArtistDetailActivity.class);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Cancels any refresh or load-more still running, so its result can't land after this one.
        unsubscribe();
        page = 1;
        subscription = IndexFragmentData.getInstance().subscribeArtistData()
                .subscribe(new Observer<ResposeHotArtist>() {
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
                    public void onNext(ResposeHotArtist resposeHotArtist) {
                        // Replaces the list, turns load-more back on, and removes the no-more
                        // footer left from earlier paging.
                        mIndexAdapter.setNewData(resposeHotArtist.getDetail().getBasicInfo());
                        mIndexAdapter.openLoadMore(PAGE_SIZE);
                        mIndexAdapter.removeAllFooterView();
                        // The refresh batch size seeds the end-of-paging check in
                        // onLoadMoreRequested.
                        mCurrentCounter = resposeHotArtist.getDetail().getBasicInfo().size();
                        isErr = false;
                        mSwipeRefreshLayout.setRefreshing(false);
                        mIndexAdapter.removeAllFooterView();
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: after a refresh of 8 items a new page is fetched; after one of 6 the
                // footer is shown.
                if (mCurrentCounter < PAGE_SIZE) {
                    //note .先完成本次请求，然后去设置隐藏下拉进度
                    mIndexAdapter.loadComplete();
                    //note .显示没有更多数据布局
                    if (notLoadingView == null) {
                        notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                    }
                    mIndexAdapter.addFooterView(notLoadingView);
                } else {
                    if (isErr) {
                        isErr = true;
                        // After a failed refresh, the failed view lets the user tap to retry
                        // instead of a new request being sent.
                        mIndexAdapter.showLoadMoreFailedView();
                    } else {
                        unsubscribe();
                        subscription = IndexFragmentData.getInstance().subscribeArtistData()
                                .subscribe(new Observer<ResposeHotArtist>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Ends the load and shows the failed view, which asks
                                        // again when tapped.
                                        mIndexAdapter.showLoadMoreFailedView();
                                        showBasicNoTitle(R.string.load_failed);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }

                                    @Override
                                    public void onNext(ResposeHotArtist resposeHotArtist) {
                                        // Appends the batch and records its size, so a short batch
                                        // stops the next load-more.
                                        mIndexAdapter.addData(resposeHotArtist.getDetail().getBasicInfo());
                                        mCurrentCounter = resposeHotArtist.getDetail().getBasicInfo().size();
                                        mIndexAdapter.loadComplete();
                                    }
                                });
                    }
                }
            }
        }, delayMillis);
    }

}
