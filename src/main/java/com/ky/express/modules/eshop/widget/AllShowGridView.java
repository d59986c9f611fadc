/*
 * Grid view that reports the full height of all its rows when measured, rather than a clipped
 * height.
 */
package com.ky.express.modules.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AllShowGridView extends GridView {
    public AllShowGridView(Context context) {
        super(context);
    }

    public AllShowGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllShowGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Measure with an unbounded height so that all rows are shown
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec packs the mode into the top two bits, so the size is shifted right by two to
        // fit the remaining 30 bits; AT_MOST lets the grid size itself up to that bound.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
