package com.ky.express.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlatix.spanlogistics.R;

/**
 * The title bar at the top of every screen: a back area on the left, a title or search box in the
 * centre and an image or text button on the right. Click listeners go on the views with the ids
 * title_left_layout, title_center_layout and title_right_layout, so callers can switch on
 * v.getId().
 */
public class TitleBar extends RelativeLayout {

    private View mTitleLayout;
    private View mLeftLayout;
    private View mCenterLayout;
    private View mRightLayout;
    private TextView mCenterText;
    private EditText mCenterEdit;
    private ImageView mRightImg;
    private TextView mRightText;

    /**
     * Only the XML constructor exists, so the bar is created by inflation. The inflated layout is
     * attached to this view as its parent.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.title_layout, this);
        mTitleLayout = findViewById(R.id.title_layout);
        mLeftLayout = findViewById(R.id.title_left_layout);
        mCenterLayout = findViewById(R.id.title_center_layout);
        mRightLayout = findViewById(R.id.title_right_layout);
        mCenterText = (TextView) findViewById(R.id.title_center_text);
        mCenterEdit = (EditText) findViewById(R.id.title_center_edit);
        mRightImg = (ImageView) findViewById(R.id.title_right_img);
        mRightText = (TextView) findViewById(R.id.title_right_text);
        // Until a caller sets its own listener, the left area closes the screen.
        mLeftLayout.setOnClickListener(new OnClickListener() {
            // The bar's context must be an Activity, or this cast throws on the first tap.
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setCenterText(String text) {
        mCenterText.setText(text);
    }

    /**
     * Hides the left (back) area.
     */
    public void setLeftLayoutHint() {
        // INVISIBLE rather than GONE, so the left area keeps its space.
        mLeftLayout.setVisibility(View.INVISIBLE);
    }

    public void setLeftLayoutClickListenner(OnClickListener l) {
        mLeftLayout.setOnClickListener(l);
    }

    public void setRightLayoutOnClickListenner(OnClickListener l) {
        mRightLayout.setOnClickListener(l);
    }

    public void setRightImgBackground(int resId) {
        // Sets the background, not the image source, and makes the image visible.
        mRightImg.setBackgroundResource(resId);
        mRightImg.setVisibility(View.VISIBLE);
    }

    public void setRightText(String text) {
        mRightText.setText(text);
        mRightText.setVisibility(View.VISIBLE);
    }

    public void setRightTextSize(float size) {
        // The size is in sp.
        mRightText.setTextSize(size);
    }

    public void hideTitleLayout() {
        mTitleLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces the centre title with an editable search box.
     */
    public void setCenterEditBackground() {
        // The typed text is read back through getCenterEditTextContent.
        mCenterText.setVisibility(View.GONE);
        mCenterEdit.setVisibility(View.VISIBLE);
    }

    public void setCenterEditHint(String hint) {
        mCenterEdit.setHint(hint);
    }

    public String getCenterEditTextContent() {
        return mCenterEdit.getText().toString();
    }

    public void setCenterEditTextContent(String text) {
        mCenterEdit.setText(text);
    }

    /**
     * Replaces the centre title with a search box that cannot be typed into: a tap on it goes
     * to l as a click on title_center_layout.
     */
    public void setCenterEditClickListenner(OnClickListener l, String hint) {
        mCenterText.setVisibility(View.GONE);
        mCenterEdit.setVisibility(View.VISIBLE);
        mCenterEdit.setHint(hint);
        // Not focusable, so no keyboard appears. The forwarded click makes l see
        // title_center_layout as v.
        mCenterEdit.setFocusable(false);
        mCenterEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCenterLayout.performClick();
            }
        });
        // Set on the centre layout so that both a tap there and a forwarded tap from the box reach
        // l.
        mCenterLayout.setOnClickListener(l);
    }
}
