/*
 * Vertical LinearLayout holding one category cell: an inflated layout with a square icon and a
 * name label, filled through the setters. Every constructor runs init, so the child views exist
 * before any setter is called.
 */
package com.ky.express.modules.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ky.express.widget.SquareImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorlatix.spanlogistics.R;

public class ClassifyView extends LinearLayout {
    private SquareImageView mSquareImageView;
    private TextView mTvClassifyName;

    public ClassifyView(Context context) {
        super(context);
        init();
    }

    public ClassifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public ClassifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        // With a null root, the inflated view's own layout attributes are not applied; addView
        // gives it this layout's default parameters instead.
        View layout = View.inflate(getContext(), R.layout.item_classify_shop_main_kye, null);
        addView(layout);
        mSquareImageView = (SquareImageView) layout.findViewById(R.id.iv_squeare_classify_icon);
        mTvClassifyName = (TextView) layout.findViewById(R.id.tv_classify_name);
    }

    public void setIcon(int ressId) {
        mSquareImageView.setImageResource(ressId);
    }

    public void setIcon(ImageLoader loader, String url, DisplayImageOptions options) {
        // The supplied ImageLoader loads the image with the given options, so it may appear after
        // this call returns.
        loader.displayImage(url, mSquareImageView, options);
    }

    public void setclassifyName(String name) {
        mTvClassifyName.setText(name);
    }
}
