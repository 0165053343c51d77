/*
 * Shows a swipeable, zoomable gallery of remote images. show() packs a list of relative image
 * paths and a starting index into the intent. findViews reads them back, hands the pager an
 * adapter and jumps to the index. It then binds the dot indicator to the pager. The adapter builds
 * one PhotoView per page, loads the path appended to a fixed base address, and removes the view
 * when the pager drops the page. The urls field is shared by the activity and its inner adapter,
 * and must be filled before setAdapter is called.
 */
package com.talleto.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.widget.CircleIndicator;
import com.talleto.android.widget.HackyViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片浏览器
 */
public class ViewPagerActivity extends BaseActivity {

    private CircleIndicator mIndicator;
    /**
     * Paths read from the intent in findViews; getCount and instantiateItem both read it, so
     * callers should open this screen through show() so the list is present.
     */
    public ArrayList<String> urls;

    public static void show(Activity activity, ArrayList<String> urls, int selectid) {
        Intent intent = new Intent(activity, ViewPagerActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("selectId", selectid);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_pager;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle("图片浏览");
        HackyViewPager mViewPager = (HackyViewPager) findViewById(R.id.view_pager);

        mIndicator = (CircleIndicator) findViewById(R.id.ci_ad);

        urls = getIntent().getStringArrayListExtra("urls");

        mViewPager.setAdapter(new SamplePagerAdapter());
        // Runs after setAdapter so the start index applies to a pager that already has pages; a
        // missing extra starts at page 0.
        mViewPager.setCurrentItem(getIntent().getIntExtra("selectId", 0));

        // By this point the pager already has its adapter and start page.
        mIndicator.setViewPager(mViewPager);
    }

    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            // Each entry is a relative path joined to the fixed base address, and loading skips
            // the memory cache.
            getImgLoader().load("http://oss-bucket.example/" + urls.get(position))
                    .error(R.drawable.widget_dface)
                    .placeholder(R.drawable.loading)
                    .crossFade()
                    .skipMemoryCache(true)
                    .into(photoView);
            // The pager only shows views the adapter adds to the container itself, and the
            // returned view becomes the page key.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the key returned by instantiateItem, which here is the PhotoView itself.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key and the page view are the same object, so identity is enough.
            return view == object;
        }
    }
}
