/*
 * Sets the referral news screen's title and prepares a vertical RecyclerView with a divider line
 * between rows.
 */
package com.talleto.android.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class ReferralNewsActivity extends BaseActivity {
    private RecyclerView mMenuListView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_referal_news_layout;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle(R.string.topview_title_referral_news);
        mMenuListView = $(R.id.rv_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The vertical orientation is set explicitly to match the horizontal dividers added below.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMenuListView.setLayoutManager(linearLayoutManager);

        mMenuListView.addItemDecoration(
                new HorizontalDividerItemDecoration
                        .Builder(this)
                        .colorResId(R.color.common_diver_color)
                        .sizeResId(R.dimen.space_1)
                        .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                            @Override
                            public boolean shouldHideDivider(int position, RecyclerView parent) {
                                // Position 0 gets no divider, so no line is drawn above the first
                                // row.
                                return position == 0;
                            }
                        })
                        .build());
    }

    @Override
    public void onClick(View view) {

    }
}
