/*
 * Turns raw device-rotation angles into one of four ActivityInfo screen orientations and reports
 * only changes to a subclass callback. The constructor wraps an OrientationEventListener whose
 * handler compares each reading with the stored orientation, updates it, then calls
 * onOrientationChange. Readings arrive only after setEnabled(true). setOrientation can reseed the
 * stored value without firing the callback.
 */
package com.mibenex.qiyiquan.observer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class OnOrientationChangeListener {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScreenOrientation {

    }

    private final OrientationEventListener mListener;

    @ScreenOrientation
    int mOrientation;

    public OnOrientationChangeListener(Context context) {
        this(context, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public OnOrientationChangeListener(Context context, int defaultOrientation) {
        this.mOrientation = defaultOrientation;
        // Hands the sensor listener the application context rather than the context passed in.
        mListener = new OrientationEventListener(context.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotate) {
                // Readings within 15° of 0, 90, 180 or 270 pick an orientation, while others such
                // as 40 or 120 leave it unchanged. 90 maps to reverse landscape and 270 to
                // landscape.
                if (rotate == ORIENTATION_UNKNOWN)
                    return;
                if (rotate > 345 || rotate < 15) {//竖屏
                    // Fires only on a transition: a reading of 5 that follows 350 finds portrait
                    // already stored and does nothing.
                    if (mOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        onOrientationChange(mOrientation);
                    }
                } else if (rotate > 75 && rotate < 105) {// 横屏
                    if (mOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        mOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        onOrientationChange(mOrientation);
                    }
                } else if (rotate > 165 && rotate < 195) {
                    if (mOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {

                        mOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                        onOrientationChange(mOrientation);
                    }
                } else if (rotate > 255 && rotate < 285) {// 横屏
                    if (mOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        mOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        onOrientationChange(mOrientation);
                    }
                }
            }
        };
    }


    protected abstract void onOrientationChange(@ScreenOrientation int orientation);

    public OnOrientationChangeListener setEnabled(boolean enabled) {
        if (enabled) {
            mListener.enable();
        } else {
            mListener.disable();
        }
        return this;
    }

    /**
     * Changes the stored value silently, so the next sensor reading fires the callback only if it
     * differs from this value.
     */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public int getOrientation() {
        return mOrientation;
    }
}
