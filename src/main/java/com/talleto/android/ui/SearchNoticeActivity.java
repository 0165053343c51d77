/*
 * Turns the shared top bar into a search bar for notices and forwards the typed query to the
 * NoticeFragment declared in the layout. The back image closes the screen, and the right-hand text
 * hands the search field's current text to the fragment's refreshSearch.
 */
package com.talleto.android.ui;

import android.os.Bundle;
import android.view.View;

import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.fragment.tab.NoticeFragment;

public class SearchNoticeActivity extends BaseActivity {
    private NoticeFragment noticeFragment ;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_issue_notice_search_layout;
    }
    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.getAppTitle().setVisibility(View.GONE);
        mTopView.getSearchEdit().setVisibility(View.VISIBLE);
        mTopView.setRightTextViewText("搜索");

        mTopView.getLeftImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTopView.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The query is read when tapped, so each tap searches whatever the field holds then,
              // even when it is empty.
              noticeFragment.refreshSearch( mTopView.getSearchEdit().getText().toString());
            }
        });
        // The field holds the NoticeFragment found in
        // R.id.fragment.
        noticeFragment = (NoticeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The lookup runs after the tap listener is attached; the listener only reads
        // noticeFragment on a tap, by which point this assignment has run.
        noticeFragment.hideHeadView();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void onClick(View v) {

    }
}
