/*
 * Contract for fragments to set up their views from a root view and load their data.
 */
package com.talleto.android.interf;

import android.view.View;

public interface BaseFragmentInterface {

    void initView(View parentView);

    void initData();

}
