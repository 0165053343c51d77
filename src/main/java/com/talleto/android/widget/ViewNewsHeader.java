/*
 * Stacks a ViewPager filling the frame with a CircleIndicator centred 8dp above the bottom.
 * initData copies the items into mItems, installs a fresh BannerAdapter and rebinds the indicator.
 * The adapter reads mItems and mImgLoader, so both must be set before the pager asks for pages.
 * Each page is a new center-cropped ImageView loaded through the Glide RequestManager passed in.
 */
package com.talleto.android.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.talleto.android.R;
import com.talleto.android.bean.IndexBannerItem;
import com.talleto.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 banner: pages the banner images (IndexBannerItem.url, a full image address) with page dots
 * at the bottom.
 */
public class ViewNewsHeader extends FrameLayout {

    private final ViewPager mViewPager;
    private final CircleIndicator mIndicator;
    /**
     * A copy of the caller's list, so later changes to that list reach the pager only through
     * another initData call.
     */
    private final List<IndexBannerItem> mItems = new ArrayList<>();
    private RequestManager mImgLoader;

    public ViewNewsHeader(Context context) {
        this(context, null);
    }

    public ViewNewsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new CircleIndicator(context);
        // 8dp gap between the dots and the bottom edge.
        int margin = ConvertUtils.toPx(getContext(), 8);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = margin;
        addView(mIndicator, lp);
    }

    /**
     * Replaces the shown banners with the given list, starting again at the first one.
     */
    public void initData(RequestManager imgLoader, List<IndexBannerItem> items) {
        mImgLoader = imgLoader;
        mItems.clear();
        // A null list counts as empty, giving zero pages and no dots.
        if (items != null) {
            mItems.addAll(items);
        }
        // Setting a new adapter restarts at page 0. The indicator is rebound afterwards so it
        // reads the new page count and current item.
        mViewPager.setAdapter(new BannerAdapter());
        mIndicator.setViewPager(mViewPager);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImgLoader.load(mItems.get(position).getUrl())
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are not reused: a page that leaves the pager's offscreen range is removed and
            // built again if it comes back.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // matches them.
            return view == object;
        }
    }
}
