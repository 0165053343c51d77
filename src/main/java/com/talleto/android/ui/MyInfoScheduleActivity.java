/*
 * Shows the signed-in user's schedule entries as a paged, swipeable list, loads pages from the
 * server and lets each row be deleted or opened for editing. The user id comes from the first
 * UserBaseInfo row in the default Realm. Request parameters live in one list whose entry at index
 * 1 is the page number. Pull-to-refresh and onResume reset that entry to 1, and a scroll to the
 * bottom increments it. Every load goes through refresh(), which replaces the list on page 1,
 * appends on later pages, and marks the last page when fewer than PAGE_SIZE rows arrive. Deletion
 * removes the row locally and then asks the server, on a subscription separate from the list load.
 */
package com.talleto.android.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.talleto.android.R;
import com.talleto.android.adapter.MenuAdapter;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.bean.BaseBean;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.UserBaseInfo;
import com.talleto.android.bean.request.RequestScheduleList;
import com.talleto.android.bean.response.ResopseScheduleNotice;
import com.talleto.android.interf.OnItemClickListener;
import com.talleto.android.interf.message.ScheduleEvent;
import com.talleto.android.network.Network;
import com.talleto.android.network.account.RequestScheduleDelete;
import com.talleto.android.util.TLog;
import com.talleto.android.util.TransformUtils;
import com.talleto.android.widget.ListViewDecoration;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MyInfoScheduleActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    private MenuAdapter mMenuAdapter;
    /**
     * Sent as iDisplayLength, and also the row count that marks a full page: a reply with fewer
     * rows ends paging, and loading on a bottom scroll starts only once at least this many rows
     * are shown.
     */
    public static final int PAGE_SIZE = 15;
    /**
     * Backing list shared by reference with MenuAdapter; each change here has to be followed by a
     * notify call on mMenuAdapter.
     */
    ArrayList<ResopseScheduleNotice.DetailJson.ScheduleSetJson.AaDataJson> schedules;
    /**
     * Wraps the parameter list built by makeRequestList; that list is changed in place, mainly its
     * page entry at index 1, and is sent as it stands by every refresh.
     */
    ScheduleEvent scheduleEvent;
    /**
     * True once the latest reply held fewer than PAGE_SIZE rows; the scroll listener then shows a
     * toast instead of loading.
     */
    public boolean isLastPage;
    /**
     * Opened in findViews and closed in onDestroy; userBaseInfo is read through it.
     */
    Realm realm;
    UserBaseInfo userBaseInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myinfo_schedule_layout;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        initTopView();

        // The user id for requests comes from the first stored UserBaseInfo. With none, an error
        // is shown and setup stops, leaving the list views and scheduleEvent unset, which is why
        // onResume and onPause check mSwipeRefreshLayout for null.
        realm = Realm.getDefaultInstance();
        RealmResults<UserBaseInfo> realmResults = realm.where(UserBaseInfo.class).findAll();
        if (realmResults == null || realmResults.isEmpty()) {
            showBasicNoTitle(R.string.load_failed);
            return;
        } else {
            userBaseInfo = realmResults.first();
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Has to follow the user lookup, because makeRequestList reads userBaseInfo.
        scheduleEvent = new ScheduleEvent(makeRequestList());
        schedules = new ArrayList<>();
        mSwipeMenuRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        mSwipeMenuRecyclerView.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());// 设置Item默认动画，加也行，不加也行。
        mSwipeMenuRecyclerView.addItemDecoration(new ListViewDecoration());// 添加分割线。
        mSwipeMenuRecyclerView.addOnScrollListener(mOnScrollListener);
        // 添加滚动监听。
        mSwipeMenuRecyclerView.setSwipeMenuCreator(swipeMenuCreator);// 菜单创建器。
        mSwipeMenuRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);// 菜单Item点击。
        // The adapter gets the same schedules instance, so refresh and delete change its data
        // directly.
        mMenuAdapter = new MenuAdapter(schedules);
        mMenuAdapter.setOnItemClickListener(onItemClickListener);
        mSwipeMenuRecyclerView.setAdapter(mMenuAdapter);
    }

    //刷新
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the add or edit screen reloads from page 1
        // with the spinner showing.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        }
    }

    @Override protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override public void onPause() {
        super.onPause();
        // Only hides the spinner; a running list request is not cancelled here.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    // 当删除时，菜单处于展开状态，那么让其关闭，否则在删除之后，状态还是展开的。
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        // menuPosition follows the order in which swipeMenuCreator adds items: 0 is delete and 1
        // is edit.
        @Override public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            if (menuPosition == 0) {
                if (schedules.isEmpty()) {
                    return;
                }
                materialDialog = new MaterialDialog.Builder(MyInfoScheduleActivity.this).content("确认是否删除").theme(Theme.LIGHT)
                    .title(R.string.dialog_title).positiveText(R.string.ok).negativeText(R.string.cancle).positiveColorRes(R.color.main_gray).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            RequestScheduleDelete req = new RequestScheduleDelete();
                            ArrayList<RequestScheduleDelete.ScheduleSetJson> list = new ArrayList<>();
                            req.setScheduleSet(list);
                            RequestScheduleDelete.ScheduleSetJson scheduleSetJson = new RequestScheduleDelete.ScheduleSetJson();
                            // The id is sent as a string, one entry per row. The row leaves
                            // schedules and the adapter before the request goes out, and a non-OK
                            // reply or an error only shows a message.
                            scheduleSetJson.setTssId(schedules.get(adapterPosition).getTssId() + "");
                            list.add(scheduleSetJson);
                            schedules.remove(adapterPosition);
                            mMenuAdapter.notifyItemRemoved(adapterPosition);
                            // Kept apart from the list's subscription, so a running list load goes on.
                            mSubscriptions.add(Network.getScheduleDeleteApi().getScheduleDeleteApi(req).compose(TransformUtils.defaultSchedulers()).subscribe(new Action1<BaseBean>() {
                                @Override
                                public void call(BaseBean baseBean) {
                                    if (baseBean.getCode() != ResponseEnum.OK.getCode()) {
                                        showBasicNoTitle(baseBean.getMessage());
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    showBasicNoTitle(R.string.load_failed);
                                }
                            }));
                        }
                    }).show();
                // Runs as soon as the dialog is shown, not after the choice, so the menu closes
                // whether or not the user confirms.
                closeable.smoothCloseMenu();
            }
            if (menuPosition == 1) {
                closeable.smoothCloseMenu();
                Bundle bundleObject = new Bundle();
                // The whole row is passed under the key bean; putSerializable requires AaDataJson
                // to be Serializable.
                bundleObject.putSerializable("bean", schedules.get(adapterPosition));
                Intent it = new Intent();
                it.putExtras(bundleObject);
                startNextActivity(EditScheduleActivity.class, it);
            }
        }
    };

    /**
     * 菜单创建器。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Both buttons go in the right menu, each as wide as the item_height dimension in
            // pixels.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);

            // MATCH_PARENT 自适应高度，保持和Item一样高
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem menuItem = new SwipeMenuItem(mContext).setBackgroundDrawable(R.drawable.selector_red).setText("删除")
                .setTextColor(Color.WHITE).setWidth(width).setHeight(height);
            swipeRightMenu.addMenuItem(menuItem);// 添加一个按钮到右侧菜单。
            menuItem = new SwipeMenuItem(mContext).setBackgroundDrawable(R.drawable.selector_green).setText("编辑")
                .setTextColor(Color.WHITE).setWidth(width).setHeight(height);
            swipeRightMenu.addMenuItem(menuItem);// 添加一个按钮到右侧菜单。
        }
    };

    /**
     * Row taps do nothing; all actions go through the swipe menu.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
        }
    };

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // RecyclerView不能向下滚动时，就意味着滚动到底了。
            // While a page request runs, further scroll events wait for its reply, so each page is
            // asked for once.
            if (!recyclerView.canScrollVertically(1) && schedules.size() >= PAGE_SIZE && subscription.isUnsubscribed()) {
                // isLastPage is set by the last response; refresh() clears it on entry.
                if (!isLastPage) {

                    try {
                        // Entry 1 holds the page number, so "1" becomes "2" before refresh sends
                        // it. A value that does not parse resets to "1", so the reply replaces the
                        // list instead of appending.
                        String pager = scheduleEvent.getRequestList().get(1).getValue();
                        int page = Integer.parseInt(pager);
                        scheduleEvent.getRequestList().get(1).setValue((page + 1) + "");
                    } catch (Exception e) {
                        scheduleEvent.getRequestList().get(1).setValue("1");
                    }
                    refresh();
                } else {
                    BaseApplication.showToast("已经是最后一页");
                }
            }
        }
    };

    /**
     * Order matters: the page number is reached as index 1 elsewhere, so inserting an entry before
     * it would break paging. iDisplayStart starts at "1" and is stepped by one per page.
     */
    private ArrayList<RequestScheduleList> makeRequestList() {
        ArrayList<RequestScheduleList> requestList = new ArrayList<>();
        requestList.add(new RequestScheduleList("sEcho", ""));
        requestList.add(new RequestScheduleList("iDisplayStart", "1"));
        requestList.add(new RequestScheduleList("iDisplayLength", PAGE_SIZE + ""));
        requestList.add(new RequestScheduleList("tuId", userBaseInfo.getTutId() + ""));
        return requestList;
    }

    /**
     * The left icon closes the screen. The right text opens AddScheduleActivity, and onResume
     * reloads the list on return.
     */
    private void initTopView() {
        mTopView.setAppTitle(R.string.topview_title_myinfo_schedule);
        mTopView.setRightTextViewText(R.string.add_album);
        mTopView.getLeftImg().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        mTopView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNextActivity(AddScheduleActivity.class);
            }
        });
    }

    /**
     * Pull-to-refresh and onResume both land here, resetting to page 1 so the reply replaces the
     * whole list.
     */
    @Override public void onRefresh() {
        scheduleEvent.getRequestList().get(1).setValue("1");
        refresh();
    }

    /**
     * Only one list request runs at a time; starting one cancels the list request still running.
     */
    private void refresh() {
        isLastPage = false;
        if (subscription != null)
            subscription.unsubscribe();
        subscription = Network.getScheduleListApi().getScheduleListApi(scheduleEvent.getRequestList()).compose(TransformUtils.defaultSchedulers()).subscribe(new Action1<ResopseScheduleNotice>() {
            @Override public void call(ResopseScheduleNotice resopseScheduleNotice) {

                // A non-OK code is thrown so that RxJava passes it from onNext to the error action
                // below: the page steps back and load_failed is shown, as for a network failure.
                if (resopseScheduleNotice.getCode() != ResponseEnum.OK.getCode()) {
                    throw new RuntimeException(resopseScheduleNotice.getMessage());
                }

                // Page 1 replaces the list and later pages append; with 15 rows shown and page "2"
                // returning 7, the list grows to 22.
                if (scheduleEvent.getRequestList().get(1).getValue().equals("1")) {
                    schedules.clear();
                }

                List<ResopseScheduleNotice.DetailJson.ScheduleSetJson.AaDataJson> list = resopseScheduleNotice.getDetail().getScheduleSet().getAaData();

                schedules.addAll(list);
                mMenuAdapter.notifyDataSetChanged();

                // Example: 15 rows means more may follow. 7 rows marks the last page, and further
                // bottom scrolls only show a toast.
                if (list.size() < PAGE_SIZE) {
                    isLastPage = true;
                } else {
                    isLastPage = false;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, new Action1<Throwable>() {
            @Override public void call(Throwable throwable) {
                TLog.e(TAG, "call:  = " + throwable.getLocalizedMessage());
                // The page goes back, so the next scroll to the bottom asks for the failed page again.
                int page = Integer.parseInt(scheduleEvent.getRequestList().get(1).getValue());
                // Example: a failed page 3 sets the value to "2", and a failed page 1 stays "1"
                // because of Math.max.
                scheduleEvent.getRequestList().get(1).setValue(Math.max(1, page - 1) + "");
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    showBasicNoTitle(R.string.load_failed);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (userBaseInfo != null)
            userBaseInfo.removeChangeListeners();
        // Pairs with getDefaultInstance in findViews; userBaseInfo's listeners are removed first,
        // while the Realm is still open.
        realm.close();
    }
}
