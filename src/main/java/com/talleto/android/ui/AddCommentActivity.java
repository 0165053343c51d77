/*
 * Shows the existing evaluations for the item identified by the tnId and tbiId extras, and lets
 * the user add one. The list loads once the view is posted and again on every swipe-down. Each
 * load replaces the adapter data and updates the count label. The add button opens an input
 * dialog, and the entered text is posted with the same two ids and the current date. On success
 * the screen closes. Passing true for the isCheck extra hides the add button, which makes the
 * screen read-only.
 */
package com.talleto.android.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.request.AddCommentRequest;
import com.talleto.android.bean.request.EvaRequestBean;
import com.talleto.android.bean.response.EvaluationListBean;
import com.talleto.android.bean.response.ResponseComment;
import com.talleto.android.network.Network;
import com.talleto.android.util.ConvertUtils;
import com.talleto.android.util.StringUtils;
import com.talleto.android.util.TransformUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class AddCommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    CommentAdapter commentAdapter;
    TextView tv_top;
    View button;
    TextView tv_details;
    /**
     * Both ids come from the starting intent's extras, which must be present. They identify which
     * evaluations to list and where a new one is attached.
     */
    private String tnId;
    private String tbiId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addcomment_layout;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // Reads the ids before registButton and the first refresh, since both use them.
        mTopView.setAppTitle("评价艺人");
        mSwipeRefreshLayout = $(R.id.swipeLayout);
        tv_top = $(R.id.tv_top);
        button = $(R.id.rl_comment);
        tv_details = $(R.id.tv_details);
        tnId = getIntent().getExtras().getString("tnId");
        tbiId = getIntent().getExtras().getString("tbiId");
        registButton();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = $(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        // With isCheck true the add button is hidden, so the screen only lists.
        if (getIntent().getExtras().getBoolean("isCheck", false)) {
            button.setVisibility(View.GONE);
        }
        if (mSwipeRefreshLayout != null) {
            // Posting delays the first load until the view is attached, so the spinner can show.
            // onRefresh is called directly because setting the refreshing state in code does not
            // fire the listener.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        }
    }

    private void registButton() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog takes between 2 and 300 characters, and the false passed to input()
                // rules out empty input. The isEmpty check below guards a second time.
                new MaterialDialog.Builder(AddCommentActivity.this)
                        .title("艺人评价")
                        .content("请输入艺人评价")
                        .inputRange(2, 300)
                        .positiveText(R.string.md_done_label)
                        .positiveColorRes(R.color.main_gray)
                        .theme(Theme.LIGHT)
                        .input(0, 0, false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                // tv_details holds the entered text, and the request reads it back
                                // from there.
                                tv_details.setText(input);
                                if (TextUtils.isEmpty(tv_details.getText().toString())) {
                                    BaseApplication.showToast("请输入评价");
                                } else {
                                    // Sends both ids, the text and StringUtils.getCurrentData() as
                                    // the date of the evaluation.
                                    Network.getAddCommentApi().add(new AddCommentRequest(tnId, tbiId, tv_details.getText().toString(), StringUtils.getCurrentData()))
                                            .compose(TransformUtils.<ResponseComment>defaultSchedulers())
                                            .subscribe(new Action1<ResponseComment>() {
                                                @Override
                                                public void call(ResponseComment responseComment) {
                                                    // On an OK reply the screen finishes and shows a
                                                    // success toast. Any other code shows the server
                                                    // message and keeps the screen open.
                                                    if (responseComment.getCode() == ResponseEnum.OK.getCode()) {
                                                        finish();
                                                        BaseApplication.showToast("评价成功");
                                                    } else {
                                                        BaseApplication.showToast(responseComment.getMessage());
                                                    }
                                                }
                                            }, new Action1<Throwable>() {
                                                @Override
                                                public void call(Throwable throwable) {
                                                    // Network or parsing failures show only a toast; the
                                                    // dialog has already closed.
                                                    BaseApplication.showToast(throwable.getMessage());
                                                }
                                            });
                                }
                            }
                        })
                        .show();
            }
        });
    }

    private void initAdapter() {
        // Every divider is shown, since shouldHideDivider always returns false. The size comes
        // from px_1, the left margin from ConvertUtils.toPx(this, 5.0F), and the right margin is
        // 0.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.common_diver_color)
                .visibilityProvider(
                        new FlexibleDividerDecoration.VisibilityProvider() {
                            @Override
                            public boolean shouldHideDivider(int position, RecyclerView parent) {
                                return false;
                            }
                        })
                .sizeResId(R.dimen.px_1)
                .margin(ConvertUtils.toPx(this, 5.0F), 0)
                .build());
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Starts with an empty list; onRefresh fills it once evaluations arrive.
        commentAdapter = new CommentAdapter(R.layout.item_comment, new ArrayList<EvaluationListBean.DetailJson.ArtistEvaluationJson>());
        mRecyclerView.setAdapter(commentAdapter);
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
        // Each refresh refetches the full list for the two ids.
        Network.getEvaluationListApi().getEvaluationList(new EvaRequestBean(tnId, tbiId))
                .compose(TransformUtils.<EvaluationListBean>defaultSchedulers())
                .subscribe(new Action1<EvaluationListBean>() {
                    @Override
                    public void call(EvaluationListBean evaluationListBean) {
                        // A missing detail or evaluation list shows "0" in the label. Otherwise
                        // the label shows the list size, for example 3 items give "已有评价(3条)", and
                        // the adapter data is replaced.
                        if (evaluationListBean.getDetail() == null || evaluationListBean.getDetail().getArtistEvaluation() == null) {
                            tv_top.setText(String.format("已有评价(%s条)", "0"));
                        } else {
                            tv_top.setText(String.format("已有评价(%s条)", "" + evaluationListBean.getDetail().getArtistEvaluation().size()));
                            commentAdapter.setNewData(evaluationListBean.getDetail().getArtistEvaluation());
                        }
                        // Both the success and error paths stop the spinner, so a failed load does
                        // not leave it running.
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
        if (mSwipeRefreshLayout != null) {
            // Posted so that turning off the spinner runs after any pending view work when the
            // screen loses focus.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Binds each evaluation's text to the tv_comment view in item_comment.
     */
    private class CommentAdapter extends BaseQuickAdapter<EvaluationListBean.DetailJson.ArtistEvaluationJson> {

        public CommentAdapter(int layoutResId, List<EvaluationListBean.DetailJson.ArtistEvaluationJson> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, EvaluationListBean.DetailJson.ArtistEvaluationJson artistEvaluationJson) {
            baseViewHolder.setText(R.id.tv_comment, artistEvaluationJson.getEvaluation());
        }
    }

}
