/*
 * Caps the measured height at a dp value, read from the MaxHeightLinearLayout styleable or set
 * through setMaxHeightDp, and converted to pixels using the screen density.
 */
package com.quarerio.pos.newpos.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.quarerio.pos.R;

public class MaxHeightLinearLayout extends LinearLayout {

    /**
     * Stays 0 with the one- and three-argument constructors, since they read no attributes. A 0 dp
     * limit caps the height at 0 px.
     */
    private int maxHeightDp;

    public MaxHeightLinearLayout(Context context) {
        super(context);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MaxHeightLinearLayout, 0, 0);
        try {
            maxHeightDp = a.getInteger(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static int convertDpToPixel(int dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Scales by densityDpi over 160 and truncates. For example, 100 dp at 320 dpi gives 100 ×
        // 2.0 = 200 px.
        return (int) (dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec from the parent is replaced entirely by an AT_MOST limit. The layout can
        // be shorter than the limit but is never measured taller.
        super.onMeasure(widthMeasureSpec, MeasureSpec
            .makeMeasureSpec(convertDpToPixel(maxHeightDp, getContext()),
                MeasureSpec.AT_MOST));
    }

    public void setMaxHeightDp(int maxHeightDp) {
        this.maxHeightDp = maxHeightDp;
        invalidate();
    }

}
