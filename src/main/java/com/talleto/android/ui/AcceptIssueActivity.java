/*
 * Shows the artists who applied to a notice, lets the user tick some of them, and submits the
 * choice, which completes the notice. findViews wires the commit button to a confirmation dialog,
 * builds the list, and starts one refresh once the layout is ready. onRefresh loads the applicants
 * into the adapter. selectArtist then reads the adapter's checked rows, sends their ids, posts
 * SelectOkEvent and closes the screen. Both requests read the notice id from the "tcId" intent
 * extra, so the activity must be started with that extra present.
 */
package com.talleto.android.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.jakewharton.rxbinding.view.RxView;
import com.talleto.android.R;
import com.talleto.android.adapter.SelectNoticeArtistAdapter;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.bean.BaseBean;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.request.RequestApplyNotice;
import com.talleto.android.bean.request.RequestNoticeApply;
import com.talleto.android.bean.response.ResposeApplyNotice;
import com.talleto.android.bean.response.ResposeArtistList;
import com.talleto.android.interf.message.SelectOkEvent;
import com.talleto.android.network.Network;
import com.talleto.android.util.TransformUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 已有应征艺人
 *
 */
public class AcceptIssueActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Holds both the rows on screen and their check state, which selectArtist reads back when the
     * user commits.
     */
    private SelectNoticeArtistAdapter mArtistAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_explorer_artist_layout;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle("已有应征艺人");

        mTopView.setRightTextViewText(R.string.commit);

        // throttleFirst drops clicks that arrive within 50 ms of an accepted one, so a quick
        // double tap on the commit text opens one dialog rather than two.
        RxView.clicks(mTopView.getRightTextView()).throttleFirst(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                materialDialog = new MaterialDialog.Builder(AcceptIssueActivity.this)
                        .content("选择艺人后,通告将完成。")
                        .theme(Theme.LIGHT)
                        .title(R.string.dialog_title)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancle)
                        .positiveColorRes(R.color.main_gray)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The dialog is dismissed before the request starts, so it is
                                // already gone whether the submit succeeds or fails.
                                dialog.dismiss();
                                selectArtist();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                BaseApplication.showToast("已取消选择");
                            }
                        })
                        .show();
            }
        });

        mSwipeRefreshLayout = $(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = $(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        // The first load is posted so that it runs after the layout pass. setRefreshing(true) is
        // called here because onRefresh only ever turns the spinner off.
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
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {

        // The notice id comes from the "tcId" extra; getExtras() must be non-null when this runs.
        final RequestApplyNotice requestBean = new RequestApplyNotice();
        requestBean.setTaId(getIntent().getExtras().getString("tcId"));
        Network
                .getAccountApply()
                .getArtistListApi(requestBean)
                .compose(TransformUtils.<ResposeApplyNotice>defaultSchedulers())
                .subscribe(new Action1<ResposeApplyNotice>() {
                    @Override
                    public void call(ResposeApplyNotice resposeApplyNotice) {
                        // A non-OK code is thrown as an exception, which RxJava routes to the
                        // error action below. That action shows the server message and also stops
                        // the spinner.
                        if (resposeApplyNotice.getCode() != ResponseEnum.OK.getCode())
                            throw new RuntimeException(resposeApplyNotice.getMessage());
                        // An empty result still goes on to setNewData, so rows left from an
                        // earlier load are cleared as well as the toast being shown.
                        if (resposeApplyNotice.getDetail().getNoticeArtist().isEmpty())
                            BaseApplication.showToast("暂无艺人应征");
                        mArtistAdapter.setNewData(resposeApplyNotice.getDetail().getNoticeArtist());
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
        // The spinner is cleared on pause so that it does not stay visible if a request is still
        // running when the user comes back.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Sends the checked applicants as the chosen artists for this notice. An empty selection only
     * shows a toast and sends nothing.
     */
    private void selectArtist() {
        final List<ResposeArtistList.DetailJson.TableresultJson.AaDataJson> checkedList = mArtistAdapter.getCheckeddata();
        if (checkedList.isEmpty())
            BaseApplication.showToast("请选择需要的艺人");
        else {
            final RequestNoticeApply requestNoticeApply = new RequestNoticeApply();
            requestNoticeApply.setTaId(getIntent().getExtras().getString("tcId"));

            final List<RequestNoticeApply.BasicInfoJson> noticeArtistJsons = new ArrayList<>();
            requestNoticeApply.setBasicInfo(noticeArtistJsons);

            for (ResposeArtistList.DetailJson.TableresultJson.AaDataJson resultJson : checkedList) {
                RequestNoticeApply.BasicInfoJson basicInfoJson = new RequestNoticeApply.BasicInfoJson();
                // The +"" turns the id into the string form the request field takes, whatever the
                // getter's type.
                basicInfoJson.setTbiId(resultJson.getBasicInfo().getTbiId()+"");
                noticeArtistJsons.add(basicInfoJson);
            }


            Network
                    .getNotcieApply()
                    .apply(requestNoticeApply)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new Action1<BaseBean>() {
                        @Override
                        public void call(BaseBean resopseSelectArtistBean) {
                            // A failed code is thrown into the error action. The activity then
                            // stays open so the user can try again.
                            if (resopseSelectArtistBean.getCode() != ResponseEnum.OK.getCode())
                                throw new RuntimeException(resopseSelectArtistBean.getMessage());

                            BaseApplication.showToast("添加成功");
                            // Other subscribers are told about the selection through SelectOkEvent
                            // before the screen closes.
                            EventBus.getDefault().post(new SelectOkEvent());
                            finish();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showBasicNoTitle(throwable.getMessage());
                        }
                    });
        }
    }

    private void initAdapter() {
        // The list starts empty; onRefresh replaces it through setNewData.
        List<ResposeArtistList.DetailJson.TableresultJson.AaDataJson> items = new ArrayList<>();  //  数据

        mArtistAdapter = new SelectNoticeArtistAdapter(items, this);

        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.common_diver_color)
                .sizeResId(R.dimen.px_1)
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        // Only position 0 has its divider hidden; every other row gets a 1 px
                        // divider in common_diver_color.
                        return position == 0;
                    }
                })
                .build());
        mRecyclerView.setAdapter(mArtistAdapter);
    }

}
