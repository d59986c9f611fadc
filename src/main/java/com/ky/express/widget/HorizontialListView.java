/*
 * Builds every child again on each layout pass: onLayout asks the adapter for a fresh view per
 * position, places the views side by side and records their total width, which bounds scrolling.
 * onInterceptTouchEvent leaves taps to the children until the finger passes the touch slop. After
 * that, onTouchEvent owns the gesture and scrolls. Adapter changes only request a new layout.
 */
package com.ky.express.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * An AdapterView that lays out all its items in one row, left to right, and scrolls
 * sideways while dragged. A tap on an item is an item click.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    private int mContentWidth;
    private float mLastX;
    private boolean mDragging;
    private int mTouchSlop;

    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public HorizontialListView(Context context) {
        this(context, null);
    }

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Children are discarded and rebuilt on every pass with convertView null, so no views are
        // recycled and the cost grows with the item count.
        removeAllViewsInLayout();
        int x = 0;
        int height = bottom - top;
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
                // An UNSPECIFIED width lets each child take its natural width, while the height is
                // forced to this view's height.
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                child.layout(x, 0, x + child.getMeasuredWidth(), height);
                x += child.getMeasuredWidth();
                final int position = i;
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performItemClick(v, position, mAdapter.getItemId(position));
                    }
                });
            }
        }
        mContentWidth = x;
        // Clamps the old scroll into the new range: content 900 px wide in a 400 px view turns
        // scrollX 700 into 500; narrower content keeps 0.
        scrollTo(Math.max(0, Math.min(getScrollX(), mContentWidth - getWidth())), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel counts: with a slop of 16, a 10 px wobble stays a tap and
                // the child still gets its click.
                if (Math.abs(ev.getX() - mLastX) > mTouchSlop) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left by 30 px gives dx 30 and scrollX grows by 30, so the
                // content follows the finger, clamped as in onLayout.
                int dx = (int) (mLastX - ev.getX());
                mLastX = ev.getX();
                int x = Math.max(0, Math.min(getScrollX() + dx, mContentWidth - getWidth()));
                scrollTo(x, 0);
                break;
            default:
                break;
        }
        // Consumes every event, including an ACTION_DOWN that no child took, so the later moves
        // still arrive here.
        return true;
    }
}
