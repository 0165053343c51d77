package com.talleto.android.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.talleto.android.R;
import com.talleto.android.util.ViewUtils;
import com.talleto.android.widget.TopView;

import rx.Subscription;

/**
 * Fragment基类: the view comes from getLayoutId (or getLayoutView when that is 0), then
 * initWidget runs on it. The host must be a BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * getClass() runs on the instance, so this is the concrete subclass's simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * The host activity while attached, null after detach.
     */
    protected BaseActivity activity;

    /**
     * 顶部标题栏: the R.id.top_view in this fragment's layout, set by initWidget (null if none).
     */
    protected TopView mTopView;

    protected Subscription subscription;

    /**
     * Kept so $(id) can search it after onCreateView; before then $(id) is passed a null root.
     */
    private View mRoot;

    private RequestManager mImgLoader;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host is not a BaseActivity.
        activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A subclass that returns 0 must override getLayoutView with a non-null view.
        if (getLayoutId() != 0) {
            mRoot = inflater.inflate(getLayoutId(), container, false);
        } else {
            mRoot = getLayoutView();
        }
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set mRoot, so $(id) works inside initWidget.
        initWidget(view, savedInstanceState);
    }

    protected abstract int getLayoutId();

    public View getLayoutView() {
        return null;
    }

    /**
     * 初始化控件; subclasses call super first, which finds mTopView.
     */
    public void initWidget(View root, Bundle savedInstanceState) {
        mTopView = $(R.id.top_view);
    }

    /**
     * 初始化数据; not called from here: a subclass that needs it calls it itself.
     */
    protected void initData() {

    }

    /**
     * Created lazily on first use and bound to this fragment's lifecycle.
     */
    public synchronized RequestManager getImgLoader() {
        // Synchronized so concurrent first calls create only one RequestManager.
        if (mImgLoader == null) {
            mImgLoader = Glide.with(this);
        }
        return mImgLoader;
    }

    public void startNextActivity(Class<? extends BaseActivity> activity) {
        // getActivity() is null once detached, so call only while attached.
        startActivity(new Intent(getActivity(), activity));
    }

    public <E extends View> E $(int id) {
        return ViewUtils.findViewById(mRoot, id);
    }

    public <E extends View> E $(View root, int id) {
        return ViewUtils.findViewById(root, id);
    }

    protected void unsubscribe() {
        // Only the subscription held at the time of the call is cancelled; one already
        // unsubscribed is left alone.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribe();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity after detaching.
        activity = null;
    }
}
