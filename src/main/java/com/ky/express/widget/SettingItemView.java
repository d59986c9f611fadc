/*
 * Inflates item_setting into itself and keeps references to its four parts. The icon and title are
 * read once in the constructor. Afterwards the public methods change only the value text and the
 * arrow.
 */
package com.ky.express.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlatix.spanlogistics.R;

/**
 * A settings row: icon, title, value text and arrow. The icon and title come from the layout
 * (app:item_icon, app:item_title).
 */
public class SettingItemView extends LinearLayout {
    private ImageView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvValue;
    private ImageView mIvArrows;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A null root drops item_setting's own root params; the params passed here give the row
        // full width.
        View layout = View.inflate(context, R.layout.item_setting, null);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mIvIcon = (ImageView) layout.findViewById(R.id.iv_item_icon);
        mTvTitle = (TextView) layout.findViewById(R.id.iv_item_title);
        mTvValue = (TextView) layout.findViewById(R.id.tv_item_value);
        mIvArrows = (ImageView) layout.findViewById(R.id.iv_arrows);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.setting);
        // A missing item_icon gives id 0, which leaves no image; a missing item_title gives null,
        // shown as empty text.
        mIvIcon.setImageResource(a.getResourceId(R.styleable.setting_item_icon, 0));
        mTvTitle.setText(a.getString(R.styleable.setting_item_title));
        // Recycled for reuse, so the array must not be read after this line.
        a.recycle();
    }

    public TextView getTextValue() {
        return mTvValue;
    }

    public void setValue(String value) {
        mTvValue.setText(value);
    }

    public void hindIvArrows() {
        mIvArrows.setVisibility(View.GONE);
    }
}
