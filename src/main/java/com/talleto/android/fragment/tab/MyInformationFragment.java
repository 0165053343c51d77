/*
 * Shows the signed-in user's profile on the Me tab and links each row to its own screen.
 * initWidget binds the views and then calls initData. initData opens a Realm, takes the first
 * stored UserBean as the current user, and sends the user to login when none is stored. The
 * matching UserBaseInfo row gets a change listener, and UserData.subscribeData is asked for fresh
 * data; both paths render through initView, which also stops the pull-to-refresh spinner. The
 * Realm and the listener set up in initData are released in onDestroy.
 */
package com.talleto.android.fragment.tab;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.talleto.android.R;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.base.BaseFragment;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.UserBaseInfo;
import com.talleto.android.bean.UserBean;
import com.talleto.android.data.UserData;
import com.talleto.android.rn.ui.MyReactActivity;
import com.talleto.android.ui.AccountSecurityActivity;
import com.talleto.android.ui.EnterCertiftActivity;
import com.talleto.android.ui.LoginActivity;
import com.talleto.android.ui.MainTab;
import com.talleto.android.ui.MyInfoScheduleActivity;
import com.talleto.android.ui.MyInformationEditActivity;
import com.talleto.android.ui.MyIssueActivity;
import com.talleto.android.ui.PersonCertiftActivity;
import com.talleto.android.widget.AvatarView;

import io.realm.Realm;
import io.realm.RealmChangeListener;

import java.util.concurrent.TimeUnit;

import rx.Observer;
import rx.functions.Action1;

/**
 * Handles its own row clicks, and reloads through UserData on pull-to-refresh.
 */
public class MyInformationFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Opened in initData and closed in onDestroy; the live UserBaseInfo below belongs to it and
     * can only be used while it is open.
     */
    Realm realm;
    /**
     * Id of the stored user, passed to UserData.subscribeData; it stays 0 when no user was found.
     */
    int tuid;
    /**
     * Live Realm result for the current user, kept so its change listener can be removed in
     * onDestroy; null when no local row exists.
     */
    UserBaseInfo userBaseInfo;


    AvatarView ivAvatar;
    ImageView ivGender;
    TextView tvName;
    TextView tvGender;
    TextView tvAge;
    TextView tvArea;
    LinearLayout rlWages;
    LinearLayout mMyinfo;
    LinearLayout mEntercert;
    LinearLayout mPerson;

    LinearLayout mMyissue;

    LinearLayout rlSchedule;
    LinearLayout rlAccountSecurity;
    LinearLayout rlAccountFunds;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myinfo_layout;
    }

    @Override
    public void initWidget(View root, Bundle savedInstanceState) {
        super.initWidget(root, savedInstanceState);

        mTopView.setAppTitle(MainTab.ME.getResName());
        mTopView.getLeftImg().setVisibility(View.INVISIBLE);
        mTopView.getRightImg().setVisibility(View.VISIBLE);
        mTopView.getRightImg().setImageResource(R.drawable.msg_icon);
        // throttleLast emits only the last tap in each one-second window, so a burst of taps opens
        // the message screen once, up to a second later.
        RxView.clicks(mTopView.getRightImg())
                .throttleLast(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startNextActivity(MyReactActivity.class);
                    }
                });
        mSwipeRefreshLayout = $(R.id.swipeLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mMyinfo = $(R.id.ll_myinfo);
        mMyinfo.setOnClickListener(this);

        mEntercert = $(R.id.rl_entercert);
        mEntercert.setOnClickListener(this);
        mPerson = $(R.id.rl_person);
        mPerson.setOnClickListener(this);
        mMyissue = $(R.id.rl_myissue);
        mMyissue.setOnClickListener(this);
        rlSchedule = $(R.id.rl_feedback2);
        rlSchedule.setOnClickListener(this);
        rlAccountSecurity = $(R.id.rl_feedback);
        rlAccountSecurity.setOnClickListener(this);
        rlWages = $(R.id.rl_cost);
        rlWages.setOnClickListener(this);
        rlAccountFunds = $(R.id.rl_setting);
        rlAccountFunds.setOnClickListener(this);


        ivAvatar = $(R.id.iv_avatar);
        ivGender = $(R.id.iv_gender);
        tvName = $(R.id.tv_name);
        tvGender = $(R.id.tv_1);
        tvAge = $(R.id.tv_2);
        tvArea = $(R.id.tv_3);

        // Runs last because initData may render into the views found above.
        initData();

    }

    @Override
    protected void initData() {
        super.initData();
        // Each getDefaultInstance call must be matched by a close, which onDestroy does.
        realm = Realm.getDefaultInstance();

        UserBean userBase = realm.where(UserBean.class).findFirst();
        if (userBase == null) {
            // With no stored user a login prompt opens, the host activity finishes, and nothing is
            // loaded.
            startNextActivity(LoginActivity.class);
            BaseApplication.showToast("请登录");
            if (!activity.isFinishing()) {
                activity.finish();
            }
            return;
        }

        tuid = userBase.getTuId();

        // UserBaseInfo is matched on its tutId field against the stored user's id.
        userBaseInfo = realm.where(UserBaseInfo.class).equalTo("tutId", userBase.getTuId()).findFirst();
        if (userBaseInfo != null) {
            // Any later write to this row in Realm re-renders the profile, so the screen follows
            // the stored copy as well as the network result.
            userBaseInfo.addChangeListener(new RealmChangeListener<UserBaseInfo>() {
                @Override
                public void onChange(UserBaseInfo element) {
                    Log.d(TAG, "onChange: UserBaseInfo");
                    initView(element);
                }
            });
        }

        // false marks the first load; onRefresh passes true for pull-to-refresh.
        uploadData(false);
    }


    @Override
    public void onClick(View view) {

        // Dispatch is by view identity; the rows with ids rl_feedback and rl_feedback2 open account
        // security and scheduling, and rl_setting opens MyCostActivity.
        if (view.equals(mMyinfo)) {

            startNextActivity(MyInformationEditActivity.class);

        } else if (view.equals(mEntercert)) {
            startNextActivity(EnterCertiftActivity.class);
        } else if (view.equals(mPerson)) {
            startNextActivity(PersonCertiftActivity.class);
        } else if (view.equals(mMyissue)) {
            startNextActivity(MyIssueActivity.class);

        } else if (view.equals(rlAccountSecurity)) {
            //账户安全
            startNextActivity(AccountSecurityActivity.class);
        } else if (view.equals(rlSchedule)) {
            //安排日程
            startNextActivity(MyInfoScheduleActivity.class);
        } else if (view.equals(rlWages)) {
            //我的工资
            startNextActivity(com.talleto.android.rn.ui.MyWagesActivity.class);
        } else if (view.equals(rlAccountFunds)) {
            startNextActivity(com.talleto.android.rn.ui.MyCostActivity.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners come off before the Realm closes, because the live object cannot be used after
        // close.
        if (userBaseInfo != null) {
            userBaseInfo.removeChangeListeners();
        }
        realm.close();
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        // The spinner is stopped by initView on success or by onError on failure.
        uploadData(true);
    }


    private void uploadData(boolean isRefresh) {
        // Cancels any earlier request so a slower, older response cannot render after a newer one.
        unsubscribe();
        subscription = UserData.getInstance().subscribeData(new Observer<UserBaseInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                activity.showBasicNoTitle(R.string.load_failed);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNext(UserBaseInfo userBaseInfo) {
                initView(userBaseInfo);
            }
        }, tuid, isRefresh);

    }

    private void initView(UserBaseInfo userBaseInfo) {
        tvName.setText(userBaseInfo.getNickname());

        // The icon shows only for the man and woman codes; any other code hides it and leaves
        // tvGender unchanged.
        ivGender.setVisibility(View.GONE);
        if (userBaseInfo.getGender() == ResponseEnum.GENDER_MAN.getCode()) {
            ivGender.setImageResource(R.drawable.juyi_icon_man);
            ivGender.setVisibility(View.VISIBLE);
            tvGender.setText("男");
        } else if (userBaseInfo.getGender() == ResponseEnum.GENDER_WOMAN.getCode()) {
            ivGender.setImageResource(R.drawable.juyi_icon_woman);
            ivGender.setVisibility(View.VISIBLE);
            tvGender.setText("女");
        }
        // An age of 25 shows as 25岁.
        tvAge.setText(userBaseInfo.getAge() + "岁");
        // When the area or its name is missing, tvArea keeps whatever text it had.
        if (userBaseInfo.getArea() != null && userBaseInfo.getArea().getAreaName() != null) {
            tvArea.setText(userBaseInfo.getArea().getAreaName());
        }
        // The thumbnail path is appended to a fixed host; without a thumbnail no address is
        // given, so the default avatar shows.
        String avatarUrl = userBaseInfo.getHeadUrlThumbnail() == null ? null : "http://oss.example/" + userBaseInfo.getHeadUrlThumbnail();
        ivAvatar.setAvatarUrl(avatarUrl);

        // Stops the spinner for renders from both the network result and the Realm change
        // listener.
        mSwipeRefreshLayout.setRefreshing(false);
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
