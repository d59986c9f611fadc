/*
 * Acts as a plain GridView: the constructors only pass their arguments to GridView, and the class
 * also declares the nested OnChanageListener type.
 */
package com.ky.express.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class DragGridView extends GridView {
    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Told when an item moves from one position to another.
     */
    public interface OnChanageListener {
        void onChange(int from, int to);
    }
}
