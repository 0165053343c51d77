/*
 * Returns the React root view stored under MyPayActivity.reactInfo as this fragment's content. It
 * first redirects that view's context to the activity now hosting it, so the launch options set by
 * MyPayActivity travel with the shared key.
 */
package com.talleto.android.rn.ui;

import android.content.MutableContextWrapper;
import android.view.View;

import com.facebook.react.ReactRootView;
import com.talleto.android.base.BaseAcFragment;
import com.talleto.android.rn.ReactPreLoader;

public class MyPayFragment extends BaseAcFragment{

    @Override
    protected int getLayoutId() {
        return 0;
    }


    @Override
    public View getLayoutView() {
        ReactRootView mReactRootView = ReactPreLoader.getRootView(getActivity(), MyPayActivity.reactInfo);
        //上下文改变
        MutableContextWrapper contextWrapper = (MutableContextWrapper) mReactRootView.getContext();
        // setBaseContext on the MutableContextWrapper swaps the view's underlying context for
        // getActivity().
        contextWrapper.setBaseContext(getActivity());
        return mReactRootView;
    }

    public static MyPayFragment newInstance() {
        return new MyPayFragment();
    }
}
