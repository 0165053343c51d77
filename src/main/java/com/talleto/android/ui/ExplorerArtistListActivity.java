/*
 * Shows the artists chosen for one item, named by the "tcId" extra, in a pull-to-refresh list.
 * findViews builds the list and adapter, then posts a first refresh so the spinner shows and the
 * data loads. Each refresh replaces the adapter's rows with the server's list. Tapping a row hands
 * that artist to ArtistDetailActivity through a sticky EventBus event.
 */
package com.talleto.android.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talleto.android.R;
import com.talleto.android.adapter.ArtistAdapter;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.response.ResposeArtistList;
import com.talleto.android.bean.response.ResposeExplorerArtistList;
import com.talleto.android.interf.message.ArtistDetailEvent;
import com.talleto.android.network.Network;
import com.talleto.android.util.TransformUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 已选择的艺人
 */

public class ExplorerArtistListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ArtistAdapter mArtistAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_explorer_artist_layout;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle("通告艺人");
        mSwipeRefreshLayout = $(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = $(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        // Posting runs the first load after pending work on the main thread, so the spinner is
        // shown on the laid-out view before onRefresh starts the request.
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
        // Starts with an empty list, and onRefresh later fills it through setNewData.
        mArtistAdapter = new ArtistAdapter(new ArrayList<ResposeArtistList.DetailJson.TableresultJson.AaDataJson>());
        // Every row but the first gets a one-pixel divider.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.common_diver_color)
                .sizeResId(R.dimen.px_1)
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        // 第一个item不显示分割线
                        return position == 0;
                    }
                })
                .build());
        // The event is sticky, so ArtistDetailActivity, which starts right after, still receives
        // the artist when it subscribes later.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventBus.getDefault().postSticky(new ArtistDetailEvent((ResposeArtistList.DetailJson.TableresultJson.AaDataJson) adapter.getItem(position)));
                startNextActivity(ArtistDetailActivity.class);
            }
        });
        mRecyclerView.setAdapter(mArtistAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onRefresh() {
        // The intent's extras must not be null, so this screen has to be started with a tcId
        // extra. The call is kept in subscription.
        subscription = Network.getExplorerArtistListApi().getArtistListApi(getIntent().getExtras().getString("tcId"))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Action1<ResposeExplorerArtistList>() {
                    @Override
                    public void call(ResposeExplorerArtistList resposeExplorerArtistList) {
                        // A non-OK code is thrown so that the error action shows the server
                        // message and stops the spinner.
                        if (resposeExplorerArtistList.getCode() != ResponseEnum.OK.getCode()) {
                            throw new RuntimeException(resposeExplorerArtistList.getMessage());
                        }
                        // An empty result still replaces the old rows after the toast, which
                        // clears the list on screen.
                        if (resposeExplorerArtistList.getDetail().getTableresult().isEmpty()) {
                            BaseApplication.showToast("没有已选择的艺人");
                        }
                        mArtistAdapter.setNewData(resposeExplorerArtistList.getDetail().getTableresult());
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showBasicNoTitle(throwable.getMessage());
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the spinner when leaving the screen; the network call itself is cancelled only
        // when the screen is destroyed.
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
