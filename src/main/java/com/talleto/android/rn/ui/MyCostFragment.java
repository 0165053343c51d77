/*
 * Supplies the React root view stored under MyCostActivity.reactInfo as fragment content. It
 * fetches the view through getRootViewForAc rather than getRootView, then rebinds the view's
 * context to the current activity.
 */
package com.talleto.android.rn.ui;

import android.content.MutableContextWrapper;
import android.view.View;

import com.facebook.react.ReactRootView;
import com.talleto.android.base.BaseAcFragment;
import com.talleto.android.rn.ReactPreLoader;

public class MyCostFragment extends BaseAcFragment {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View getLayoutView() {
        ReactRootView mReactRootView = ReactPreLoader.getRootViewForAc(getActivity(), MyCostActivity.reactInfo);
        // The view's context is cast to MutableContextWrapper so its base can be replaced with the
        // activity that now shows it.
        MutableContextWrapper contextWrapper = (MutableContextWrapper) mReactRootView.getContext();
        contextWrapper.setBaseContext(getActivity());
        return mReactRootView;
    }

    public static MyCostFragment newInstance() {
        return new MyCostFragment();
    }
}
