/*
 * Returns the React root view stored under MyWagesActivity.reactInfo as the fragment's content,
 * after pointing its mutable context at the activity currently showing it.
 */
package com.talleto.android.rn.ui;

import android.content.MutableContextWrapper;
import android.view.View;

import com.facebook.react.ReactRootView;
import com.talleto.android.base.BaseAcFragment;
import com.talleto.android.rn.ReactPreLoader;

public class MyWagesFragment extends BaseAcFragment {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View getLayoutView() {
        ReactRootView mReactRootView = ReactPreLoader.getRootView(getActivity(), MyWagesActivity.reactInfo);
        MutableContextWrapper contextWrapper = (MutableContextWrapper) mReactRootView.getContext();
        // setBaseContext swaps the base of the MutableContextWrapper so the view refers to
        // getActivity().
        contextWrapper.setBaseContext(getActivity());
        return mReactRootView;
    }

    public static MyWagesFragment newInstance() {
        return new MyWagesFragment();
    }
}
