/*
 * Draws one dot per real page of the bound ViewPager, unwrapping an InfinitePagerAdapter so that
 * its repeated copies count once. setViewPager registers the view as a page-change listener and
 * seeds mCurrentPage. After that, onPageSelected folds each pager position back into a real index
 * and redraws. onMeasure and onDraw work from the same radius and spacing, so the drawn row fits
 * the width that was measured.
 */
package com.mibenex.qiyiquan.view.zanlabs.widget.infiniteviewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mibenex.qiyiquan.view.zanlabs.widget.infiniteviewpager.InfinitePagerAdapter;

/**
 * Row of dots, one per real page of the bound pager, centred in the view. The current page's dot
 * is filled, the others are outlined; it follows the pager's page changes.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Outline paint for the dots that are not the current page; mPaintFill draws the current one.
     */
    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius 3dp and a gap of 8dp between neighbouring dot edges, both scaled by screen density in
     * the constructor.
     */
    private final float mRadius;
    private final float mSpacing;
    private ViewPager mViewPager;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpacing = 8 * density;
        mPaintPage.setStyle(Paint.Style.STROKE);
        mPaintPage.setStrokeWidth(1 * density);
        mPaintPage.setColor(Color.WHITE);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.WHITE);
    }

    /**
     * Binds the indicator to a pager (again after the pager gets a new adapter).
     */
    public void setViewPager(ViewPager viewPager) {
        // Detaching from the old pager first keeps a single registration, even when the same pager
        // is bound again.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        // viewPager must not be null; a null argument fails here.
        mViewPager.addOnPageChangeListener(this);
        // For example, a pager on item 600 with 3 real pages starts on dot 0.
        mCurrentPage = getRealPosition(mViewPager.getCurrentItem());
        // A layout pass is requested because the dot count, and so the measured width, can change
        // with the new adapter.
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (mViewPager == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return 0;
        }
        // An InfinitePagerAdapter reports count times LOOPS from getCount, so the real count is
        // taken from getItemCount instead.
        if (adapter instanceof InfinitePagerAdapter) {
            return ((InfinitePagerAdapter) adapter).getItemCount();
        }
        return adapter.getCount();
    }

    /**
     * For a plain adapter the position is already below count, so it comes back unchanged; 0 is
     * returned when there are no pages.
     */
    private int getRealPosition(int position) {
        int count = getPageCount();
        return count == 0 ? 0 : position % count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // For example, 3 dots at density 1 give 3*6 + 2*8 + 1 = 35 pixels plus padding; the +1
        // covers the fraction dropped by the int cast.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
                + Math.max(0, count - 1) * mSpacing + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        // resolveSize keeps an exact size from the parent and clamps to an AT_MOST limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // Nothing is drawn without a pager, without an adapter, or with zero pages.
        if (count == 0) {
            return;
        }
        float rowWidth = count * 2 * mRadius + (count - 1) * mSpacing;
        // Any width beyond the row is split equally on both sides, which centres the row between
        // the paddings.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // Each dot is 2*radius plus one gap to the right of the previous one; at density 1,
            // dot 2 sits at left + 3 + 2*14 = left + 31.
            float cx = left + mRadius + i * (2 * mRadius + mSpacing);
            canvas.drawCircle(cx, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
        }
    }

    /**
     * Dots do not follow a drag; they change only when a page becomes selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // For example, position 601 with 3 real pages selects dot 1.
        mCurrentPage = getRealPosition(position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
