/*
 * Lists artists for the notice whose id arrives in the "tcId" intent extra, pages through them,
 * and submits the checked artists for that notice. Paging parameters live in the request list held
 * by selectArtistEvent, whose second entry is the page value: onRefresh sets it to "1", load more
 * raises it, and a failed load-more lowers it again. Submitting needs the user's base info, which
 * loadUserInfo fetches through UserData for the stored Realm UserBean; with no stored user the
 * screen opens login and finishes. A successful submit posts events, opens the notice detail and
 * finishes.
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
import com.jakewharton.rxbinding.view.RxView;
import com.talleto.android.R;
import com.talleto.android.adapter.ExplorerArtistAdapter;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.bean.BaseBean;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.UserBaseInfo;
import com.talleto.android.bean.UserBean;
import com.talleto.android.bean.request.RequestExplorerList;
import com.talleto.android.bean.request.RequestSelectArtist;
import com.talleto.android.bean.response.ResopseWithrawBean;
import com.talleto.android.data.UserData;
import com.talleto.android.interf.message.IssureOkEvent;
import com.talleto.android.interf.message.MEIssueDetail;
import com.talleto.android.interf.message.SelectAfitstEvent;
import com.talleto.android.network.Network;
import com.talleto.android.util.StringUtils;
import com.talleto.android.util.TransformUtils;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SelectArtistActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ExplorerArtistAdapter mArtistAdapter;
    private View notLoadingView;
    /**
     * 12 is sent as iDisplayLength and also serves as the end test: a batch of fewer than 12 items
     * ends paging.
     */
    private final int PAGE_SIZE = 12;
    /**
     * Size of the last received batch only, set by refresh and load-more results and read by
     * onLoadMoreRequested.
     */
    private int mCurrentCounter = 0;
    private int delayMillis = 50;
    /**
     * Set by a failed refresh and cleared by a successful one; while set, load more shows the
     * failed view without fetching.
     */
    private boolean isErr;
    /**
     * Holds the request parameter list built by makeRequestList; that list is changed in place
     * between requests rather than rebuilt.
     */
    SelectAfitstEvent selectArtistEvent;
    /**
     * Null until loadUserInfo receives info with a nonzero tbiId or the stored record's change
     * listener fills it; the commit tap checks it to decide whether to load first.
     */
    UserBaseInfo mUserBaseInfo;

    /**
     * Opened by the first loadUserInfo call, kept by later ones, and closed in onDestroy.
     */
    Realm realm;
    /**
     * The user info load of loadUserInfo, kept apart from the list's subscription so neither
     * cancels the other.
     */
    Subscription userInfoSubscription;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_referral_arrtist_layout;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle(R.string.topview_title_select_artist);
        mTopView.setRightTextViewText(R.string.commit);
        mRecyclerView = $(R.id.rv_list);
        mSwipeRefreshLayout = $(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        // The list reads the tcId extra, so it is built here once the activity has its intent, and
        // before the posted onRefresh that uses it.
        selectArtistEvent = new SelectAfitstEvent(makeRequestList());
        mRecyclerView.setAdapter(mArtistAdapter);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        }

        // throttleFirst ignores further taps within 50 ms of the first. Without user info it loads
        // the info first and then submits through loadUserInfo(true).
        RxView.clicks(mTopView.getRightTextView()).throttleFirst(50L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mUserBaseInfo == null) {
                    showIndeterminateProgressDialog("正在请求");
                    loadUserInfo(true);
                } else {
                    selectArtist();
                }
            }
        });
        // Preloads the user info at start without submitting, so a later tap can go straight to
        // selectArtist once it has arrived.
        loadUserInfo(false);
    }

    private void selectArtist() {
        List<ResopseWithrawBean.DetailJson.TableresultJson.AaDataJson> list = mArtistAdapter.getCheckeddata();

        // Nothing is sent when no artist is checked; only a toast is shown.
        if (list.isEmpty()) {
            BaseApplication.showToast("请选择需要的艺人");
        } else {
            RequestSelectArtist request = new RequestSelectArtist();
            List<RequestSelectArtist.NoticeArtistJson> noticeArtistJsons = new ArrayList<>();
            request.setNoticeArtist(noticeArtistJsons);
            for (ResopseWithrawBean.DetailJson.TableresultJson.AaDataJson artistData : list) {
                // Each checked artist becomes one entry holding the notice id from tcId, the
                // artist's tbiId and the tutId of the user tag at the artist's selected type
                // index, with ids turned into strings by concatenation with "".
                RequestSelectArtist.NoticeArtistJson noticeArtistJson = new RequestSelectArtist.NoticeArtistJson();
                noticeArtistJson.setCreateTimestr(StringUtils.getCurrentData());
                noticeArtistJson.setTaId(getIntent().getExtras().getString("tcId"));
                noticeArtistJson.setTbiId(""+artistData.getBasicInfo().getTbiId());
                noticeArtistJson.setTutId(""+artistData.getUserTags().get(artistData.getSelectTypeId()).getTutId());
                noticeArtistJsons.add(noticeArtistJson);
            }
            Network.getSelectArtistApi().selectArtists(request).compose(TransformUtils.defaultSchedulers()).subscribe(new Action1<BaseBean>() {
                @Override
                public void call(BaseBean resopseSelectArtistBean) {
                    // Throwing for a non-OK code sends the server's message to the error action
                    // below, since RxJava 1 routes exceptions thrown in the next-action to the
                    // error callback.
                    if (resopseSelectArtistBean.getCode() == ResponseEnum.OK.getCode()) {
                        BaseApplication.showToast("添加成功");
                            // The detail event is sticky so IssueNoticeDetaileActivity can receive
                            // it after it starts; parseInt needs tcId to hold a decimal integer.
                            MEIssueDetail meIssueDetail =new MEIssueDetail(MEIssueDetail.ISSUE_FORM_ID_MY, Integer.parseInt(getIntent().getExtras().getString("tcId")));
                            EventBus.getDefault().postSticky(meIssueDetail);
                        meIssueDetail.setNoticeType("1");
                        startNextActivity(IssueNoticeDetaileActivity.class);
                        // IssureOkEvent is a plain post, so only subscribers registered at this
                        // moment receive it.
                        EventBus.getDefault().post(new IssureOkEvent());
                                finish();
                    }else{
                        throw new RuntimeException(resopseSelectArtistBean.getMessage());
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    showBasicNoTitle(throwable.getMessage());
                }
            });

        }
    }

    private void loadUserInfo(final boolean isSelect) {
        // The Realm is opened lazily on the first call and reused afterwards; onDestroy closes it.
        if (realm == null)
            realm = Realm.getDefaultInstance();
        UserBean userBase = realm.where(UserBean.class).findFirst();
        // No stored UserBean means no login: the login screen opens and this screen finishes,
        // unless it is already finishing.
        if (userBase == null) {
            startNextActivity(LoginActivity.class);
            BaseApplication.showToast("请登录");
            if(!SelectArtistActivity.this.isFinishing())
            finish();
        }else {
            int tuId = userBase.getTuId();
            // Only one user info load is kept: a new call drops the one before it.
            if (userInfoSubscription != null)
                userInfoSubscription.unsubscribe();
            userInfoSubscription = UserData.getInstance().subscribeData(new Observer<UserBaseInfo>() {
                @Override
                public void onCompleted() {
                }
                @Override
                public void onError(Throwable e) {
                    showBasicNoTitle(R.string.load_failed);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                @Override
                public void onNext(UserBaseInfo userBaseInfo) {
                    // Closes the progress dialog that the commit tap shows; the startup call shows
                    // none.
                    dismissDialog();
                    // A tbiId of 0 counts as missing base info: a listener on the first stored
                    // UserBaseInfo fills mUserBaseInfo when that record changes, and
                    // BaseInfoActivity opens so the info can be entered.
                    if (userBaseInfo.getTbiId() == 0) {
                        RealmResults<UserBaseInfo> realmResults = realm.where(UserBaseInfo.class).findAll();
                        UserBaseInfo storedInfo = realmResults.first();
                        storedInfo.addChangeListener(new RealmChangeListener<RealmModel>() {
                            @Override
                            public void onChange(RealmModel element) {
                                mUserBaseInfo = (UserBaseInfo) element;
                            }
                        });
                        startNextActivity(BaseInfoActivity.class);
                        BaseApplication.showToast("请输入个人信息");
                    } else {
                        mUserBaseInfo = userBaseInfo;
                        // Only the commit tap passes true, so the startup load never submits.
                        if (isSelect)
                            selectArtist();
                    }
                }
            }, tuId, false);
        }
    }
    private void initAdapter() {
        mArtistAdapter = new ExplorerArtistAdapter(new ArrayList<ResopseWithrawBean.DetailJson.TableresultJson.AaDataJson>(), this);
        mArtistAdapter.openLoadAnimation();
        mArtistAdapter.openLoadMore(PAGE_SIZE);
        mRecyclerView.setAdapter(mArtistAdapter);
        // This is 0, since the adapter starts with an empty list.
        mCurrentCounter = mArtistAdapter.getData().size();
        mArtistAdapter.setOnLoadMoreListener(this);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.common_diver_color).sizeResId(R.dimen.px_1).visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(int position, RecyclerView parent) {
                // The divider is hidden only for position 0, the first row.
                return position == 0;
            }
        }).build());
    }

    @Override
    public void onRefresh() {
        unsubscribe();
        // Index 1 is the iDisplayStart entry from makeRequestList; it is reset to "1" so a refresh
        // always asks for the first page.
        selectArtistEvent.getRequestList().get(1).setValue("1");
        subscription = Network.getExplorerArtistApi().withdrawCalc(selectArtistEvent.getRequestList()).compose(TransformUtils.defaultSchedulers()).subscribe(new Observer<ResopseWithrawBean>() {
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
            public void onNext(ResopseWithrawBean resopseWithrawBean) {
                // Checked positions are cleared before the list is replaced, since they index into
                // the old data.
                mArtistAdapter.getSelectedIndicesList().clear();
                mArtistAdapter.setNewData(resopseWithrawBean.getDetail().getTableresult().getAaData());
                mArtistAdapter.openLoadMore(PAGE_SIZE);
                mArtistAdapter.removeAllFooterView();
                // Only this batch's size is kept, which the next load-more request compares with
                // PAGE_SIZE.
                mCurrentCounter = resopseWithrawBean.getDetail().getTableresult().getAaData().size();
                isErr = false;
                mSwipeRefreshLayout.setRefreshing(false);
                mArtistAdapter.removeAllFooterView();
            }
        });
    }

    /**
     * Order matters: onRefresh and onLoadMoreRequested address iDisplayStart by index 1, so
     * entries stay sEcho, iDisplayStart, iDisplayLength, tcId, with iDisplayLength "12" from
     * PAGE_SIZE.
     */
    private ArrayList<RequestExplorerList> makeRequestList() {
        ArrayList<RequestExplorerList> requestList = new ArrayList<>();
        RequestExplorerList requestExplorerList = new RequestExplorerList("sEcho", "");
        requestList.add(requestExplorerList);
        requestExplorerList = new RequestExplorerList("iDisplayStart", "1");
        requestList.add(requestExplorerList);
        requestExplorerList = new RequestExplorerList("iDisplayLength", PAGE_SIZE + "");
        requestList.add(requestExplorerList);
        requestExplorerList = new RequestExplorerList("tcId", getIntent().getExtras().getString("tcId"));
        requestList.add(requestExplorerList);
        return requestList;
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with 12 per page, a batch of 7 ends paging with the footer, while a
                // batch of 12 fetches the next page.
                if (mCurrentCounter < PAGE_SIZE) {
                    mArtistAdapter.loadComplete();
                    if (notLoadingView == null) {
                        notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                    }
                    mArtistAdapter.addFooterView(notLoadingView);
                } else {
                    if (isErr) {
                        isErr = true;
                        mArtistAdapter.showLoadMoreFailedView();
                    } else {
                        try {
                            // For example "1" becomes "2"; a value that does not parse is reset to
                            // "1", so the request asks for the first page.
                            String pager = selectArtistEvent.getRequestList().get(1).getValue();
                            int page = Integer.parseInt(pager);
                            selectArtistEvent.getRequestList().get(1).setValue(""+(page+1));
                        }catch (Exception e){
                            selectArtistEvent.getRequestList().get(1).setValue("1");
                        }
                        unsubscribe();
                        subscription = Network.getExplorerArtistApi().withdrawCalc(selectArtistEvent.getRequestList()).compose(TransformUtils.defaultSchedulers()).subscribe(new Observer<ResopseWithrawBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The page goes back and the failed view ends the load; tapping
                                // it asks for the same page again.
                                selectArtistEvent.getRequestList().get(1).setValue("" + (Integer.parseInt(selectArtistEvent.getRequestList().get(1).getValue()) - 1));
                                mArtistAdapter.showLoadMoreFailedView();
                                showBasicNoTitle(R.string.load_failed);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                            @Override
                            public void onNext(ResopseWithrawBean resopseWithrawBean) {
                                // addData appends to the list; mCurrentCounter keeps only this
                                // batch's size for the next end test.
                                mArtistAdapter.addData(resopseWithrawBean.getDetail().getTableresult().getAaData());
                                mCurrentCounter = resopseWithrawBean.getDetail().getTableresult().getAaData().size();
                                mArtistAdapter.loadComplete();
                            }
                        });
                    }
                }
            }
        }, delayMillis);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posted so that turning the spinner off runs on the view's queue, after an earlier posted
        // call that turned it on.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the user info load and closes the Realm opened by loadUserInfo; realm stays null
        // if loadUserInfo never ran.
        if (userInfoSubscription != null)
            userInfoSubscription.unsubscribe();
        if (realm != null) {
            realm.close();
        }
    }
}
