/*
 * Shows a paged, pull-to-refresh list of notices loaded from the notice list API, optionally
 * limited to the logged-in user. initWidget reads the fragment arguments (isSelf, tcStatus,
 * noticeType, status), builds the adapter and starts a first refresh. onRefresh sets page back to
 * 1 and replaces the list, while onLoadMoreRequested moves page forward and appends rows. Both
 * paths build the same request from getRequestList, so they share page, userBean and the filter
 * fields. Both also store their request in the one subscription field, and the size of the last
 * page received decides when the end footer appears. A CommonRefreshEvent on the EventBus runs the
 * same refresh, and tapping an item posts a sticky MEIssueDetail before it opens the detail
 * screen.
 */
package com.talleto.android.fragment.tab.explore;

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
import com.talleto.android.bean.UserBean;
import com.talleto.android.bean.request.RequestNoticeList;
import com.talleto.android.bean.response.ResposeNoticeList;
import com.talleto.android.interf.message.CommonRefreshEvent;
import com.talleto.android.interf.message.MEIssueDetail;
import com.talleto.android.network.Network;
import com.talleto.android.ui.IssueNoticeDetaileActivity;
import com.talleto.android.ui.LoginActivity;
import com.talleto.android.ui.SearchActivity;
import com.talleto.android.util.TLog;
import com.talleto.android.util.TransformUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class MyExploreFragment extends BaseFragment
        implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    /**
     * Rows asked for per request, and also the end-of-list test: a last page smaller than this
     * means no more data.
     */
    private final int PAGE_SIZE = 16;
    /**
     * Page number sent as iDisplayStart. onRefresh resets it to 1, each load-more adds one, and a
     * failed load-more takes one back.
     */
    private int page = 1;
    private IndexNoticeAdapter mIndexAdapter;
    //最近一次加载的条数
    private int mCurrentCounter = 0;
    /**
     * Delay in milliseconds before the load-more work runs.
     */
    private int delayMillis = 50;
    /**
     * Footer shown once all data is loaded; it is inflated once and reused on every later end of
     * list.
     */
    private View notLoadingView;
    /**
     * Set by a failed refresh and cleared by a refresh whose response has a notice block. While it
     * is true, load-more shows the failure view and sends no request.
     */
    private boolean isErr;
    private RecyclerView mMenuListView;
    /**
     * Detached copy of the stored user; it is null unless isSelf was set and a user exists, and
     * then tuId is sent empty.
     */
    UserBean userBean;
    String tcStatus;

    //接口需要传的参数
    String noticeType;
    String status;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myexplore_layout;
    }

    @Override
    public void initWidget(View view, Bundle savedInstanceState) {
        super.initWidget(view, savedInstanceState);
        mRecyclerView = $(R.id.rv_list);
        mSwipeRefreshLayout = $(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 设置垂直布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        //注册EventBus
        EventBus.getDefault().register(this);
        // With no arguments, tcStatus stays empty, but noticeType and status stay null.
        tcStatus = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            //使用者为自己的时候，才判断登录
            if (bundle.getBoolean("isSelf")) {
                //判断是否登录
                Realm realm = Realm.getDefaultInstance();
                UserBean user = realm.where(UserBean.class).findFirst();
                // No stored user means not logged in. The code opens login, finishes the host
                // activity and returns before the adapter is built or any request is made.
                if (user == null) {//没有登录，跳转登录页面
                    startNextActivity(LoginActivity.class);
                    BaseApplication.showToast("请登录");
                    if (!activity.isFinishing())
                        activity.finish();
                    realm.close();
                    return;
                } else {//已登录，去除关联保存数据
                    // copyFromRealm gives a detached object, so it stays readable after
                    // realm.close() on the next line.
                    userBean = realm.copyFromRealm(user);
                    realm.close();
                }
            }
            // Missing keys fall back to an empty tcStatus and to "0" for noticeType and status.
            tcStatus = bundle.getString("tcStatus", "");
            noticeType = bundle.getString("noticeType", "0");
            status = bundle.getString("status","0");
        }
        // 初始化Adapter
        initAdapter();
        // 下拉刷新
        if (mSwipeRefreshLayout != null) {
            // Posted to the view's message queue, so the spinner shows and the first page loads
            // once the view is ready.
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
        mIndexAdapter = new IndexNoticeAdapter(new ArrayList<>());
        mIndexAdapter.openLoadAnimation();
        mIndexAdapter.openLoadMore(PAGE_SIZE);
        mRecyclerView.setAdapter(mIndexAdapter);
        // The adapter starts with an empty list, so this is 0 until the first response arrives.
        mCurrentCounter = mIndexAdapter.getData().size();
        //初始化监听
        mIndexAdapter.setOnLoadMoreListener(this);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is cast to the response item type. Its tcId, together with the
                // fragment's noticeType and tcStatus, goes into the detail event.
                ResposeNoticeList.DetailJson.NoticeJson.AaDataJson notice = (ResposeNoticeList.DetailJson.NoticeJson.AaDataJson) adapter.getItem(position);
                MEIssueDetail meIssueDetail = new MEIssueDetail(MEIssueDetail.ISSUE_FORM_ID_MY, notice.getTcId());
                meIssueDetail.setNoticeType(noticeType);
                meIssueDetail.setTcStatus(tcStatus);
                // A sticky post keeps the event held for subscribers that register after this
                // call.
                EventBus.getDefault().postSticky(meIssueDetail);
                startNextActivity(IssueNoticeDetaileActivity.class);
            }
        });
    }

    /**
     * 添加头部View
     */
    private void addHeadView() {
        View headView = activity.getLayoutInflater().inflate(R.layout.artist_head_view, (ViewGroup) mRecyclerView.getParent(), false);
        RxView.clicks($(headView, R.id.fl_click_layout)).throttleLast(1, TimeUnit.SECONDS).subscribe(aVoid -> startNextActivity(SearchActivity.class));
        mIndexAdapter.addHeaderView(headView);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        unsubscribe();
        // Refresh always asks for the first page, whatever load-more had reached.
        page = 1;
        subscription = Network.getNoticeListApi()
                .getNoticeListApi(getRequestList())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Action1<ResposeNoticeList>() {
                    @Override
                    public void call(ResposeNoticeList resposeNoticeList) {
                        // A response without a notice block keeps the old list, and only the
                        // spinner and footer are reset.
                        if (resposeNoticeList.getDetail().getNotice() != null) {
                            List<ResposeNoticeList.DetailJson.NoticeJson.AaDataJson> list = resposeNoticeList.getDetail().getNotice().getAaData();
                            mIndexAdapter.setNewData(list);
                            // Load-more is set up again on the new data, and removing the footers
                            // drops any end-of-list view from the old list.
                            mIndexAdapter.openLoadMore(PAGE_SIZE);
                            mIndexAdapter.removeAllFooterView();
                            // For example, 16 rows let the next load-more request page 2, while 10
                            // rows make it show the end footer instead.
                            mCurrentCounter = list.size();
                            isErr = false;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        mIndexAdapter.removeAllFooterView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The next load-more will show the failure view instead of making a
                        // request.
                        isErr = true;
                        TLog.e(TAG, "call:  = " + throwable.getLocalizedMessage());
                        if (activity != null) {
                            activity.showBasicNoTitle(R.string.load_failed);
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Builds the name/value pairs for the list API. page goes into iDisplayStart as is and
     * PAGE_SIZE into iDisplayLength, so the third page sends iDisplayStart "3" and iDisplayLength
     * "16".
     */
    private ArrayList<RequestNoticeList> getRequestList() {
        ArrayList<RequestNoticeList> requestList = new ArrayList<>();
        requestList.add(new RequestNoticeList("sEcho", ""));
        requestList.add(new RequestNoticeList("iDisplayStart", page + ""));
        requestList.add(new RequestNoticeList("iDisplayLength", PAGE_SIZE + ""));
        requestList.add(new RequestNoticeList("tuId", userBean != null ? userBean.getTuId() + "" : ""));
        requestList.add(new RequestNoticeList("status", status));
        requestList.add(new RequestNoticeList("tcStatus", tcStatus));
        requestList.add(new RequestNoticeList("noticeType", noticeType));
        requestList.add(new RequestNoticeList("noticeTitle", ""));
        return requestList;
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        // page moves forward before the delayed work runs. The end-of-list and isErr branches
        // leave it one ahead, and only a failed request takes it back.
        page++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The last page came back short, so loading stops and the end footer is shown
                // without a request.
                if (mCurrentCounter < PAGE_SIZE) {
                    mIndexAdapter.loadComplete();
                    //已经加载完全部数据
                    if (notLoadingView == null) {
                        // Inflated against the RecyclerView's parent to get layout params, but not
                        // attached to it (false).
                        notLoadingView = activity.getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(), false);
                    }
                    mIndexAdapter.addFooterView(notLoadingView);
                } else {
                    if (isErr) {
                        isErr = true;
                        mIndexAdapter.showLoadMoreFailedView();
                    } else {
                        //重置Subscription管理器
                        unsubscribe();
                        subscription = Network.getNoticeListApi()
                                .getNoticeListApi(getRequestList())
                                .compose(TransformUtils.defaultSchedulers())
                                .subscribe(new Action1<ResposeNoticeList>() {
                                    @Override
                                    public void call(ResposeNoticeList resposeNoticeList) {
                                        if (resposeNoticeList.getDetail().getNotice() != null) {
                                            List<ResposeNoticeList.DetailJson.NoticeJson.AaDataJson> list = resposeNoticeList.getDetail().getNotice().getAaData();
                                            mIndexAdapter.addData(list);
                                            // Only the latest page size is kept, so a short page
                                            // here ends loading on the next load-more.
                                            mCurrentCounter = list.size();
                                        }
                                        mIndexAdapter.loadComplete();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // The page goes back, so the failed view's retry asks for
                                        // the same page again.
                                        page--;
                                        mIndexAdapter.showLoadMoreFailedView();
                                        if (activity != null) {
                                            activity.showBasicNoTitle(R.string.load_failed);
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }
                                });
                    }
                }
            }
        }, delayMillis);
    }

    /**
     * Any CommonRefreshEvent reloads the first page on the main thread, using the same posted
     * refresh as at startup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoRefresh(CommonRefreshEvent commonRefreshEvent) {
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
    public void onPause() {
        super.onPause();
        // Stops the spinner when the fragment pauses; the stop is posted to the view's queue.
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
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initWidget, which runs before the login early return. Without
        // this call EventBus would keep delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
