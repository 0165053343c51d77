/*
 * Lists the artists tied to one notice, whose id comes from the "tcId" intent extra, and lets the
 * user open the evaluation screen for each artist. findViews builds the list and adapter once.
 * Every onResume posts a refresh that calls onRefresh, which fetches the list and replaces the
 * adapter data. A swipe-right "evaluate" menu is installed only when the intent asks for it. The
 * refresh spinner is turned on before each load and turned off on success, on failure and in
 * onPause.
 */
package com.talleto.android.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talleto.android.R;
import com.talleto.android.adapter.ArtistCommentAdapter;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.response.CommentArtistListRes;
import com.talleto.android.interf.OnItemClickListener;
import com.talleto.android.network.Network;
import com.talleto.android.util.TransformUtils;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import rx.functions.Action1;

public class CommentArtistListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeMenuRecyclerView mRecyclerView;
    private ArtistCommentAdapter mArtistAdapter;
    //刷新控件
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_artist_layout;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle("通告艺人列表");
        mSwipeRefreshLayout = $(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = $(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        // The swipe menu is added only when the extras hold isComment true; a missing key falls
        // back to false, which leaves rows without a menu. The intent must carry extras, because
        // this line, onRefresh and the menu handler all read them without a check.
        if (getIntent().getExtras().getBoolean("isComment", false)) {
            //需要评价，就显示
            createMenu();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Posting defers the spinner and the load to the view's message queue, so they run once
        // the layout is attached rather than inside onResume itself; the null check covers an
        // activity whose views were never found.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    //进入界面时刷新
                    mSwipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });

    }

    private void createMenu() {
        mRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {

            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

                // The item_height dimension is reused as the width of the menu button, while its
                // height fills the row.
                int width = getResources().getDimensionPixelSize(R.dimen.item_height);
                // 注意：哪边不想要菜单，那么不要添加即可。
                {// 添加右侧的，如果不添加，则右侧不会出现菜单。
                    int height = ViewGroup.LayoutParams.MATCH_PARENT;

                    SwipeMenuItem commentItem = new SwipeMenuItem(mContext)
                            .setBackgroundDrawable(R.drawable.selector_yellow)// 点击的背景。
                            .setText("评价") // 文字。
                            .setTextColor(Color.WHITE) // 文字颜色。
                            .setWidth(width)
                            .setHeight(height);
                    swipeRightMenu.addMenuItem(commentItem);// 添加一个按钮到右侧。
                }

            }
        });
        // adapterPosition indexes the adapter's current data, so the row that was swiped maps
        // straight to the artist passed to the evaluation screen.
        mRecyclerView.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                //点击进入评价
                CommentArtistListRes.DetailJson.TableresultJson item = mArtistAdapter.getItem(adapterPosition);
                // An isEvaluation of 0 opens AddCommentActivity to write a new evaluation; any
                // other value shows the "already evaluated" toast and opens the same screen with
                // isCheck set.
                if (item.getIsEvaluation() == 0) {
                    //没有评价，就直接评价
                    Bundle bundleObject = new Bundle();
                    //通告id
                    bundleObject.putString("tnId", getIntent().getExtras().getString("tcId"));
                    //艺人id
                    bundleObject.putString("tbiId", "" + item.getBasicInfo().getTbiId());
                    Intent intent = new Intent();
                    intent.putExtras(bundleObject);
                    startNextActivity(AddCommentActivity.class, intent);
                } else {
                    BaseApplication.showToast("已评价");
                    Bundle bundleObject = new Bundle();
                    //通告id
                    bundleObject.putString("tnId", getIntent().getExtras().getString("tcId"));
                    //艺人id
                    bundleObject.putString("tbiId", "" + item.getBasicInfo().getTbiId());
                    // isCheck true is the only thing that sets this launch apart from the
                    // new-evaluation branch; both bundles carry the same two ids.
                    bundleObject.putBoolean("isCheck", true);
                    Intent intent = new Intent();
                    intent.putExtras(bundleObject);
                    startNextActivity(AddCommentActivity.class, intent);

                }
            }
        });
    }

    private void initAdapter() {
        mArtistAdapter = new ArtistCommentAdapter(new ArrayList<>());
        mArtistAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {


            }
        });
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.common_diver_color)
                .sizeResId(R.dimen.px_1)
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        // The divider for adapter position 0 is suppressed, and every other
                        // position gets the 1px divider in common_diver_color.
                        return position == 0;
                    }
                })
                .build());
        mRecyclerView.setAdapter(mArtistAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        // The returned subscription is kept in the inherited subscription field, and
        // defaultSchedulers decides which threads the request and the callbacks run on.
        subscription = Network.getArtistsEvaluationApi().getArtistListApi(getIntent().getExtras().getString("tcId"))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Action1<CommentArtistListRes>() {
                    @Override
                    public void call(CommentArtistListRes commentArtistListRes) {
                        // A non-OK code is thrown inside the success action, so RxJava's safe
                        // subscriber passes it to the error action below, which shows the server
                        // message and stops the spinner.
                        if (commentArtistListRes.getCode() != ResponseEnum.OK.getCode())
                            throw new RuntimeException(commentArtistListRes.getMessage());
                        // An empty result still reaches setNewData, so rows from an earlier load
                        // are cleared and the toast explains the empty list.
                        if (commentArtistListRes.getDetail().getTableresult().isEmpty())
                            BaseApplication.showToast("没有已选择的艺人");
                        mArtistAdapter.setNewData(commentArtistListRes.getDetail().getTableresult());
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

    /**
     * 离开界面时停止刷新动画
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stopping the spinner is posted for the same reason as in onResume, so it runs after any
        // start that is already queued.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
    }
}
