package com.talleto.android.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talleto.android.R;

/**
 * 用户头像: loads the avatar through Glide, showing the default face while loading or on failure.
 */
public class AvatarView extends ImageView {

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param url full address of the avatar image
     */
    public void setAvatarUrl(String url) {
        // The default face stays in place while loading and replaces the image on failure.
        Glide.with(getContext())
                .load(url)
                .placeholder(R.drawable.widget_dface)
                .error(R.drawable.widget_dface)
                .centerCrop()
                .into(this);
    }

    /**
     * Shows a local image, e.g. the freshly cropped avatar. The file behind the Uri is rewritten
     * on every crop, so it is never taken from a cache.
     */
    public void setAvatarLocalUrl(Uri uri) {
        Glide.with(getContext())
                .load(uri)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.widget_dface)
                .centerCrop()
                .into(this);
    }
}
