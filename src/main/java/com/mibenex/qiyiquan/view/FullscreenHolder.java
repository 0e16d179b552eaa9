package com.mibenex.qiyiquan.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Black container for a page's fullscreen video. It takes every touch, so nothing under it
 * reacts while the video is shown.
 */
public class FullscreenHolder extends FrameLayout {

    public FullscreenHolder(Context context) {
        this(context, null);
    }

    public FullscreenHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
