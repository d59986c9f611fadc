package com.ky.express.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the app's list adapters. It keeps the caller's list itself (no copy), so a caller
 * that changes its list and calls notifyDataSetChanged sees the change.
 */
public abstract class BaseKyeAdapter<T> extends BaseAdapter {
    protected Activity mAct;
    protected List<T> mList;

    public BaseKyeAdapter(Activity activity, List<T> list) {
        this.mAct = activity;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this throws on a null list or on a position out of range.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when the list changes.
        return position;
    }
}
