/*
 * Serves the React root view stored under MyBillActivity.reactInfo as the fragment's content and
 * rebinds that view's context to the activity currently hosting it.
 */
package com.talleto.android.rn.ui;

import android.content.MutableContextWrapper;
import android.view.View;

import com.facebook.react.ReactRootView;
import com.talleto.android.base.BaseAcFragment;
import com.talleto.android.rn.ReactPreLoader;

public class MyBillFragment extends BaseAcFragment {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View getLayoutView() {
        ReactRootView mReactRootView = ReactPreLoader.getRootView(getActivity(), MyBillActivity.reactInfo);
        // The view's context must be a MutableContextWrapper for this cast to succeed;
        // setBaseContext swaps its base for getActivity().
        MutableContextWrapper contextWrapper = (MutableContextWrapper) mReactRootView.getContext();
        contextWrapper.setBaseContext(getActivity());
        return mReactRootView;
    }

    public static MyBillFragment newInstance() {
        return new MyBillFragment();
    }
}
