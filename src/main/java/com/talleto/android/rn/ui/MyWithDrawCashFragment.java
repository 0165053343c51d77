/*
 * Provides the React root view stored under MyWithdrawCashActivity.reactInfo as this fragment's
 * content. It casts the view's context to MutableContextWrapper and rebases it onto the hosting
 * activity before returning it.
 */
package com.talleto.android.rn.ui;

import android.content.MutableContextWrapper;
import android.view.View;

import com.facebook.react.ReactRootView;
import com.talleto.android.base.BaseAcFragment;
import com.talleto.android.rn.ReactPreLoader;

public class MyWithDrawCashFragment extends BaseAcFragment {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View getLayoutView() {
        ReactRootView mReactRootView = ReactPreLoader.getRootView(getActivity(), MyWithdrawCashActivity.reactInfo);
        // The cast holds only if ReactPreLoader built the root view on a MutableContextWrapper.
        MutableContextWrapper contextWrapper = (MutableContextWrapper) mReactRootView.getContext();
        contextWrapper.setBaseContext(getActivity());
        return mReactRootView;
    }

    public static MyWithDrawCashFragment newInstance() {
        return new MyWithDrawCashFragment();
    }
}
