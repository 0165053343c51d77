/*
 * Shows, with no XML layout, the React root view that ReactPreLoader returns for
 * MyReactActivity.reactInfo as this fragment's content.
 */
package com.talleto.android.rn.ui;

import android.view.View;

import com.talleto.android.base.BaseFragment;
import com.talleto.android.rn.ReactPreLoader;

public class MessageFragmet extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View getLayoutView() {
        return ReactPreLoader.getRootView(getActivity(), MyReactActivity.reactInfo);
    }
}
