/*
 * Base class for the app's activities. It runs a fixed onCreate sequence: register with
 * AppManager, remove the title bar, call the init hook, set the layout, adjust the status bar,
 * then call findViews, setupListeners and initData in that order. It keeps one shared
 * MaterialDialog slot, Rx subscriptions and a lazily created Glide loader, and releases all of
 * them in onDestroy. Resources are forced to a default configuration so the text scale ignores
 * system settings.
 */
package com.talleto.android.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.talleto.android.AppManager;
import com.talleto.android.R;
import com.talleto.android.util.StringUtils;
import com.talleto.android.util.ViewUtils;
import com.talleto.android.widget.TopView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity基类,所有Activity集成此类创建
 *
 */

public abstract class BaseActivity extends FragmentActivity implements
        View.OnClickListener {
    protected final String TAG = getClass().getSimpleName();
    /**
     * Activity的context
     */
    protected Context mContext;
    private Toast mToast;
    private long PRESS_TIME;
    /**
     * 顶部标题栏
     */
    protected TopView mTopView;
    private ActivityManager mActivityManager;


    protected Subscription subscription;

    protected CompositeSubscription mSubscriptions;

    /**
     * Single dialog slot shared by the show methods and by adapters; each new dialog dismisses the
     * one held here first.
     */
    public MaterialDialog materialDialog;

    private RequestManager mImgLoader;

    /**
     * Static, so every activity's onCreate replaces it; it holds whichever activity was created
     * last.
     */
    public static Handler handler;

    private boolean isClick;
    /**
     * Message code 1 finishes the activity, but only while isClick is true.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if(isClick) BaseActivity.this.finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSubscriptions = new CompositeSubscription();

        AppManager.getAppManager().addActivity(this);

        // Window features must be requested before any content view is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
        // A nonzero layout id wins; with 0, the subclass must supply a view through getLayoutView.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        } else {
            setContentView(getLayoutView());
        }
        // On API 19 and above the status bar becomes translucent; below that the layout's
        // placeholder for it is hidden if present.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            View view = $(R.id.top_statue_view);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        // mContext and handler are set only here, so init and getLayoutView run while mContext is
        // still null.
        initResouce();
        findViews(savedInstanceState);
        setupListeners();
        initData();


    }

    public void init() {

    }

    protected abstract int getLayoutId();

    public View getLayoutView() {
        return null;
    }

    /**
     * Created on first use with this activity's lifecycle and reused afterwards; onDestroy
     * releases it only if it was created.
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(this);
        }
        return mImgLoader;
    }

    private void initResouce() {
        mContext = this;
        handler = new Handler();
    }

    /**
     * Binding has to happen after setContentView so the injected views exist; the title bar's left
     * image routes its clicks to onClick, which subclasses override.
     */
    protected void findViews(Bundle savedInstanceState) {
        // View Inject
        ButterKnife.bind(this);

        mTopView = $(R.id.top_view);
        if (mTopView != null) {
            mTopView.getLeftImg().setOnClickListener(this);
        }
    }

    /**
     * 初始化数据
     */
    protected void initData() {

    }

    /**
     * 响应监听
     */
    protected void setupListeners() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getText(resId));
    }

    public void startNextActivity(Class<? extends BaseActivity> activity) {
        Intent intent = new Intent(mContext, activity);
        startActivity(intent);
    }

    /**
     * With a null intent nothing is started.
     */
    public void startNextActivity(Class<? extends BaseActivity> activity, Intent intent) {
     if(intent!=null) {
         intent.setClass(mContext, activity);
         startActivity(intent);
     }
    }

    //设置字体大小不随系统变化
    @Override
    public Resources getResources() {
        // Each call builds a fresh default Configuration and applies it with the current display
        // metrics, resetting the font scale to its default.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * find the View by the ID
     *
     * @param id 控件ID
     * @return View
     */

    public <E extends View> E $(int id) {
        return ViewUtils.findViewById(this, id);
    }

    /**
     * find the View by the ID
     *
     * @param id 控件ID
     * @return View
     */

    public <E extends View> E $(View root, int id) {
        return ViewUtils.findViewById(root, id);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: subscriptions, then the dialog, then the image loader, then removal from
        // AppManager.
        unsubscribe();
        dismissDialog();
        if (mImgLoader != null)
            mImgLoader.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    protected void unsubscribe() {
        // clear unsubscribes the members but leaves the composite reusable, unlike unsubscribe on
        // it.
        mSubscriptions.clear();
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    @Override
    public void onClick(View v) {


    }


    public void showBasicNoTitle(int id) {
        showBasicNoTitle(getResources().getString(id));
    }

    public void showBasicNoTitle(String content) {
        // Skipped while finishing, since showing a dialog on a finishing activity can fail; the
        // title is still set despite the method's name.
        if(!isFinishing()) {
            dismissDialog();
            materialDialog = new MaterialDialog.Builder(this)
                    .content(content)
                    .theme(Theme.LIGHT)
                    .title(R.string.dialog_title)
                    .positiveText(R.string.ok)
                    .positiveColorRes(R.color.main_gray)
                    .show();
        }

    }

    public void showIndeterminateProgressDialog(String content) {
        showIndeterminateProgressDialog(content, true);
    }

    /**
     * There is no finishing check here, unlike showBasicNoTitle; autoDismiss defaults to true in
     * the one-argument form.
     */
    public void showIndeterminateProgressDialog(String content, boolean autoDismiss) {
        dismissDialog();
        materialDialog = new MaterialDialog.Builder(this)
                .content(content)
                .title(R.string.please_wait)
                .theme(Theme.LIGHT)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .autoDismiss(autoDismiss)
                .show();
    }

    public void dismissDialog() {
        // The reference is kept after dismissing, so later calls check isShowing again.
        if (materialDialog != null &&
                materialDialog.isShowing())
            materialDialog.dismiss();
    }

    protected boolean isEmpty(TextView textView) {
        // A null view counts as empty, as does any text that StringUtils.isEmpty accepts.
        if (textView == null || StringUtils.isEmpty(textView.getText().toString())) {
            return true;
        }
        return false;
    }
}
