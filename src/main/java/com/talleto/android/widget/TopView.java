/*
 * Custom title bar that inflates a shared layout into itself and exposes setters for the title,
 * back image, right slot, count labels and search field. The right slot shows either text or an
 * image. Every setter and getter for one side shows that side and hides the other, so even
 * getRightTextView() and getRightImg() change visibility. Setting the text title also makes the
 * back image finish the hosting context, which must be an Activity. In the layout editor preview
 * only a placeholder label is added, and all child fields stay null.
 */
package com.talleto.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talleto.android.R;
import com.xw.repo.xedittext.XEditText;

public class TopView extends RelativeLayout {

    /**
     * Used to resolve string resources and, on back clicks, cast to Activity to finish it.
     */
    private Context mContext;
    private View layout;
    private LayoutInflater inflater;
    private TextView appTitle;
    private TextView tv_right_count;
    private ImageView leftImage;
    /**
     * Shares the right slot with rightText; setRightTextViewShown keeps exactly one of them
     * visible.
     */
    private ImageView rightImage;
    private TextView rightText;
    private TextView appTitleImg;
    private TextView countTitle;
    private XEditText searchEdit;

    public XEditText getSearchEdit() {
        return searchEdit;
    }

    public TopView(Context context) {
        super(context);
        initview(context);
    }

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    public TopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initview(context);
    }

    private void initview(Context context) {
        mContext = context;
        // In preview no layout is inflated, so any setter called there would hit null fields.
        if (isInEditMode()) {
            TextView placeholder = new TextView(context);
            placeholder.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT));
            placeholder.setText("Common Top View");
            placeholder.setTextColor(getResources().getColor(R.color.red));
            addView(placeholder);
        } else {
            inflater = LayoutInflater.from(context);
            // attachToRoot is true, so the layout's views become children of this view, and the
            // returned view is this view itself.
            layout = inflater.inflate(R.layout.common_top_view, this, true);
            this.leftImage = (ImageView) layout.findViewById(R.id.goback);
            this.rightImage = (ImageView) layout.findViewById(R.id.topRightImg);
            this.rightText = (TextView) layout.findViewById(R.id.topRightText);
            this.tv_right_count = (TextView) layout.findViewById(R.id.tv_right_count);
            this.appTitle = (TextView) layout.findViewById(R.id.app_title);
            this.appTitleImg = (TextView) layout.findViewById(R.id.app_title_img);
            this.countTitle = (TextView) layout.findViewById(R.id.count_title);
            this.searchEdit = (XEditText) layout.findViewById(R.id.ios_style_edit_text);
        }
    }

    public void setRightCount(String right_count) {
        // The count becomes visible on every set and is hidden only by setRightCountGone.
        tv_right_count.setVisibility(VISIBLE);
        tv_right_count.setText(right_count);
    }

    public void setRightCountGone() {
        tv_right_count.setVisibility(GONE);
    }

    public void setAppTitle(int source) {
        setAppTitleShown(true);
        this.appTitle.setText(mContext.getResources().getString(source));
        // The back image's click listener is set again on every title change. A context that is
        // not an Activity would throw ClassCastException when clicked.
        this.leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });
    }

    public void setAppTitle(String source) {
        setAppTitleShown(true);
        this.appTitle.setText(source);
        this.leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });
    }

    public void setAppTitleColor(int source) {
        this.appTitle.setTextColor(source);
    }

    public void setAppTitleImg(int source) {
        // Hides only the text title and leaves appTitleImg's visibility as the layout set it.
        setAppTitleShown(false);
        this.appTitleImg.setText(mContext.getResources().getString(source));

    }

    public void setAppTitleImg(String source) {
        setAppTitleShown(false);
        this.appTitleImg.setText(source);

    }

    public TextView getAppTitle() {
        return appTitle;
    }

    public TextView getAppTitleImg() {
        return appTitleImg;
    }

    public void setCountTitle(int source) {
        // Showing is one-way here; no method in this class hides the count title again.
        this.countTitle.setVisibility(VISIBLE);
        this.countTitle.setText(mContext.getResources().getString(source));
    }

    public void setCountTitle(String source) {
        this.countTitle.setVisibility(VISIBLE);
        this.countTitle.setText(source);
    }

    public TextView getCountTitle() {
        return countTitle;
    }

    public void setLeftImageResource(int source) {
        this.leftImage.setImageResource(source);
        this.leftImage.setVisibility(View.VISIBLE);

    }

    public void setLeftImageDrawable(Drawable drawable) {
        this.leftImage.setImageDrawable(drawable);
        this.leftImage.setVisibility(View.VISIBLE);
    }

    public void setLeftImageVisibility(int visibility) {
        this.leftImage.setVisibility(visibility);
    }

    public ImageView getLeftImg() {
        return leftImage;
    }

    public ImageView getRightImg() {
        // Calling this getter shows the image and hides the text, so it changes the layout.
        setRightTextViewShown(false);
        return rightImage;
    }

    public TextView getRightTextView() {
        // Calling this getter shows the text and hides the image; WorkManageActivity relies on
        // this when it reads the label on each click.
        setRightTextViewShown(true);
        return rightText;
    }

    public void setRightTextViewText(int source) {
        setRightTextViewShown(true);
        this.rightText.setText(mContext.getResources().getString(source));
    }

    public void setRightTextViewText(String title) {
        setRightTextViewShown(true);
        this.rightText.setText(title);
    }

    public void setRightTextViewEnable(boolean enabled) {
        // Changes only the enabled state, not visibility.
        this.rightText.setEnabled(enabled);
    }

    public void setRightImageDrawable(int id) {
        setRightTextViewShown(false);
        rightImage.setImageResource(id);
    }

    public void setRightImageDrawable(Drawable drawable) {
        setRightTextViewShown(false);
        rightImage.setImageDrawable(drawable);
    }

    public void setRefreshImageShow() {
        // Shows the right image with whatever drawable it already has and hides the text.
        setRightTextViewShown(false);
    }

    private void setRightTextViewShown(boolean shown) {
        if (shown) {
            // The image goes INVISIBLE and still takes its space, while the text goes GONE and
            // frees its space when hidden.
            rightImage.setVisibility(View.INVISIBLE);
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightImage.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.GONE);
        }
    }

    private void setAppTitleShown(boolean shown) {
        if (shown) {
            // setAppTitle shows the text title and setAppTitleImg hides it.
            appTitle.setVisibility(VISIBLE);
        } else {
            appTitle.setVisibility(GONE);
        }
    }

}
