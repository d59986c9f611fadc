/*
 * Builds one child view per adapter item and toggles each tag's selected state on tap, keeping the
 * selected positions in a set. Each click handler captures its view's position when the adapter is
 * set, so positions stay valid only until the next setAdapter call.
 */
package com.ky.express.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter. A tap on a tag toggles its selection (any number of
 * tags may be selected), reports the selected positions, then reports the tap.
 */
public class TagFlowLayout extends FlowLayout {
    private Set<Integer> mSelectedView = new HashSet<Integer>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        // A new adapter drops the old selection, since positions of the old tags mean nothing for
        // the new ones.
        mSelectedView.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getItem is package-private on TagAdapter, reachable because both classes share this
            // package.
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(v, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    private void doSelect(View tagView, int position) {
        if (mSelectedView.contains(position)) {
            // The set holds Integer, so remove(position) boxes the int and removes that value, not
            // an index.
            mSelectedView.remove(position);
            tagView.setSelected(false);
        } else {
            mSelectedView.add(position);
            tagView.setSelected(true);
        }
        if (mOnSelectListener != null) {
            // The listener gets a copy, so changing it cannot alter the layout's own selection.
            mOnSelectListener.onSelected(new HashSet<Integer>(mSelectedView));
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
