/*
 * Uses the React root view stored under MyRechargeActivity.reactInfo as the fragment's content,
 * rebinding the view's context to the current activity before returning it.
 */
package com.talleto.android.rn.ui;

import android.content.MutableContextWrapper;
import android.view.View;

import com.facebook.react.ReactRootView;
import com.talleto.android.base.BaseAcFragment;
import com.talleto.android.rn.ReactPreLoader;

public class MyRechargeFragment extends BaseAcFragment {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View getLayoutView() {
        ReactRootView mReactRootView = ReactPreLoader.getRootView(getActivity(), MyRechargeActivity.reactInfo);
        // The cast requires the root view's context to be a MutableContextWrapper; its base is
        // then replaced with getActivity().
        MutableContextWrapper contextWrapper = (MutableContextWrapper) mReactRootView.getContext();
        contextWrapper.setBaseContext(getActivity());
        return mReactRootView;
    }

    public static MyRechargeFragment newInstance() {
        return new MyRechargeFragment();
    }
}
