/*
 * Shows a fixed explanation page whose top-bar done button shows a toast and closes the screen.
 */
package com.talleto.android.ui;

import android.os.Bundle;
import android.view.View;

import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.base.BaseApplication;

/**
 * 节目详细说明
 */

public class ExplainDetaiActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_explain_detail;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle(R.string.topview_title_explain_detail);
        mTopView.setRightTextViewText(R.string.done);
        // The activity itself receives the right text's clicks, in onClick.
        mTopView.getRightTextView().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only a click on the right text view closes the screen, and clicks from any other view
        // are ignored.
        if (view.getId() == mTopView.getRightTextView().getId()) {
            BaseApplication.context();
            BaseApplication.showToast(R.string.done);
            finish();
        }
    }
}
