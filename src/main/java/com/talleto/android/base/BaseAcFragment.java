package com.talleto.android.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * BaseFragment for the framework Fragment (added with getFragmentManager()): the view comes from
 * getLayoutId, or from getLayoutView when that is 0.
 */
public abstract class BaseAcFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A subclass that returns 0 must override getLayoutView with a non-null view.
        if (getLayoutId() != 0) {
            // attachToRoot is false because the framework adds the returned view to container
            // itself.
            return inflater.inflate(getLayoutId(), container, false);
        }
        return getLayoutView();
    }

    protected abstract int getLayoutId();

    /**
     * Returning null leaves the fragment with no view.
     */
    public View getLayoutView() {
        return null;
    }
}
