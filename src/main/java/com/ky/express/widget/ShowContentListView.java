package com.ky.express.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that shows all its rows.
 */
public class ShowContentListView extends ListView {
    public ShowContentListView(Context context) {
        super(context);
    }

    public ShowContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowContentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Measure with an unbounded height so that all rows are shown (as AllShowGridView does)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the size is shifted down by two to
        // fit. AT_MOST makes the ListView measure every row and take their total height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
