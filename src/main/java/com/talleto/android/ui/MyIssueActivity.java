/*
 * Hosts a MyIssueFragment in the fl_content container and ignores clicks itself.
 */
package com.talleto.android.ui;

import android.os.Bundle;
import android.view.View;

import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.fragment.MyIssueFragment;

public class MyIssueActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_issue_notice_preview;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // replace swaps out whatever fragment sits in fl_content, so the container holds this one
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new MyIssueFragment()).commit();
    }

    @Override
    public void onClick(View v) {

    }


}
