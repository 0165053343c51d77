/*
 * Shows a layout with one issue button; tapping it opens IssueNoticeActivity through the host
 * activity, passing a Bundle that sets noticeType to "1" as the intent extras.
 */
package com.talleto.android.fragment.tab.explore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talleto.android.R;
import com.talleto.android.base.BaseFragment;
import com.talleto.android.ui.IssueNoticeActivity;

/**
 * 已发通告
 */
public class IssuedExploreFragment extends BaseFragment implements View.OnClickListener {

    Button issueButton;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_issued_explorer_layout;
    }

    @Override
    public void initWidget(View view, Bundle savedInstanceState) {
        super.initWidget(view, savedInstanceState);
        issueButton = $(R.id.btn_issued);
        // The fragment itself is the listener, so onClick has to filter by view id.
        issueButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        //提交通告
        if(view.getId()==R.id.btn_issued){
            Bundle bundleObject = new Bundle();
            // The value is stored as a String under noticeType, so a reader must use getString;
            // getInt would return its default.
            bundleObject.putString("noticeType", "1");
            Intent intent = new Intent();
            intent.putExtras(bundleObject);
            activity.startNextActivity(IssueNoticeActivity.class,intent);
        }
    }
}
