/*
 * Turns the shared top bar into a search bar and forwards the typed query to the ArtistFragment
 * declared in the layout. The back image closes the screen, and the right-hand text passes the
 * search field's current text to the fragment's refreshSearch.
 */
package com.talleto.android.ui;

import android.os.Bundle;
import android.view.View;

import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.fragment.tab.ArtistFragment;

public class SearchActivity extends BaseActivity {
    private ArtistFragment artistFragment ;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_layout;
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
              // The text is read at tap time, so each tap searches the field's current contents,
              // an empty field included.
              artistFragment.refreshSearch( mTopView.getSearchEdit().getText().toString());
            }
        });
        // The fragment is looked up after the listeners are set; this works because the tap
        // listener reads the field only when tapped, after findViews has finished.
        artistFragment = (ArtistFragment)getSupportFragmentManager().findFragmentById(R.id.fragment);
        artistFragment.hideHeadView();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void onClick(View v) {

    }
}
