/*
 * Returns the React root view stored under MyAccountActivity.reactInfo as this fragment's content,
 * after pointing that view's context at the activity that now hosts the fragment.
 */
package com.talleto.android.rn.ui;

import android.content.MutableContextWrapper;
import android.view.View;

import com.facebook.react.ReactRootView;
import com.talleto.android.base.BaseAcFragment;
import com.talleto.android.rn.ReactPreLoader;

public class MyAccountFragment extends BaseAcFragment{

    @Override
    protected int getLayoutId() {
        return 0;
    }

    public static MyAccountFragment newInstance() {
        return new MyAccountFragment();
    }

    @Override
    public View getLayoutView() {
        ReactRootView mReactRootView = ReactPreLoader.getRootView(getActivity(), MyAccountActivity.reactInfo);
        // The cast expects ReactPreLoader to have created the view on a MutableContextWrapper;
        // setBaseContext then rebinds it to the current activity.
        MutableContextWrapper contextWrapper = (MutableContextWrapper) mReactRootView.getContext();
        contextWrapper.setBaseContext(getActivity());
        return mReactRootView;
    }
}
