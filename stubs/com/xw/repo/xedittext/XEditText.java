/*
 * Uses the right compound drawable, or else a system clear icon sized to the text, as the marker,
 * and re-sets that slot after each text change; a lift within the marker's width of the right
 * padding counts as its tap.
 */
package com.xw.repo.xedittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Stand-in for XEditText (com.xw.repo.xedittext), not served here: an EditText that shows a clear
 * marker at its right end while it has text. Tapping the marker calls the OnMarkerClickListener,
 * or clears the text when none is set.
 */
public class XEditText extends AppCompatEditText {

    public interface OnMarkerClickListener {
        void onMarkerClick(float x, float y);
    }

    private Drawable mMarker;
    private OnMarkerClickListener mOnMarkerClickListener;

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMarker = getCompoundDrawables()[2];
        if (mMarker == null) {
            mMarker = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
            int size = (int) getTextSize();
            mMarker.setBounds(0, 0, size, size);
        }
        showMarker();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showMarker();
            }
        });
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    private void showMarker() {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], length() > 0 ? mMarker : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mMarker.getBounds().width()) {
            if (mOnMarkerClickListener != null) {
                mOnMarkerClickListener.onMarkerClick(event.getX(), event.getY());
            } else {
                setText("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
