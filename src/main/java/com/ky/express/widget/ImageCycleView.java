/*
 * Puts a ViewPager that fills this layout, and setImageResources installs a new adapter over the
 * given URL list. The adapter creates a fresh ImageView whenever the pager asks for a page. It
 * adds the view to the container, has the listener load its URL and routes taps back with that
 * position. Pages the pager drops are removed again.
 */
package com.ky.express.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * An image carousel: a ViewPager with one page per image. Loading each image is left to the
 * listener, and a tap on a page reports its index in the given list.
 */
public class ImageCycleView extends LinearLayout {
    private ViewPager mViewPager;

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageResources(ArrayList<String> imageUrlList, ImageCycleViewListener imageCycleViewListener) {
        mViewPager.setAdapter(new ImageCycleAdapter(imageUrlList, imageCycleViewListener));
    }

    private class ImageCycleAdapter extends PagerAdapter {
        private ArrayList<String> mImageUrls;
        private ImageCycleViewListener mListener;

        ImageCycleAdapter(ArrayList<String> imageUrls, ImageCycleViewListener listener) {
            mImageUrls = imageUrls;
            mListener = listener;
        }

        @Override
        public int getCount() {
            // The list is kept, not copied, so its current size sets the page count; an empty list
            // shows no pages.
            return mImageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // suffices.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be non-null: it is called here and for every page created.
                    mListener.onImageClick(position, v);
                }
            });
            // Added before displayImage, so the listener gets an ImageView that is already
            // attached to the pager.
            container.addView(imageView);
            mListener.displayImage(mImageUrls.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView from instantiateItem for pages that fall outside the pager's
            // offscreen limit.
            container.removeView((View) object);
        }
    }

    /**
     * Loads the images and hears taps on them.
     */
    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(int position, View imageView);
    }
}
