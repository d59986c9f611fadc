/*
 * Draws each ClassItem's name as a chip in item_class and highlights the chip at the selector
 * position. The optional container's visibility is only updated inside notifyDataSetChanged, so a
 * list changed without that call leaves it stale.
 */
package com.ky.express.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ky.express.modules.eshop.bean.ClassItem;
import com.lorlatix.spanlogistics.R;

import java.util.List;

/**
 * Sub-category chips in one row; the chip at the selector position is highlighted. The container
 * given to setContain is shown only while there are chips.
 */
public class ClassItemHAdapter extends BaseKyeAdapter<ClassItem> {
	private int mSelectorPos = 0;
	private View mContain;

	public ClassItemHAdapter(Activity act, List<ClassItem> list) {
		super(act, list);
	}

	public void setContain(View v) {
		mContain = v;
	}

	public void setSelectorPos(int pos) {
		mSelectorPos = pos;
	}

	public int getSelectorPos() {
		return mSelectorPos;
	}

	@Override
	public void notifyDataSetChanged() {
		// Without a container nothing is toggled. With one, an empty list (getCount 0, which also
		// covers a null list) hides it before the views are told to refresh.
		if (mContain != null) {
			mContain.setVisibility(getCount() == 0 ? View.GONE : View.VISIBLE);
		}
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching, so the chip's layout_ attributes
			// apply while the AdapterView still adds the view itself.
			convertView = LayoutInflater.from(mAct).inflate(R.layout.item_class, parent, false);
		}
		TextView tag = (TextView) convertView.findViewById(R.id.tv_class_tag);
		tag.setText(mList.get(position).getClassName());
		tag.setBackgroundResource(position == mSelectorPos ? R.drawable.btn_class_item_press : R.drawable.btn_class_item_unpress);
		return convertView;
	}
}
