/*
 * Wraps an ImageView whose background is expected to be a frame animation, giving callers a way to
 * start and stop that animation as a loading indicator.
 */
package com.ky.express.modules.eshop.widget.dialog.image;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LoadingView extends ImageView {
    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initAmin() {
    }

    /**
     * The background must be an AnimationDrawable set beforehand (for example, in XML), or the
     * cast throws ClassCastException.
     */
    public void startAnimation() {
        ((AnimationDrawable)getBackground()).start();
    }

    /**
     * Clears any view animation and also stops the frame animation, so both kinds of motion end
     * together.
     */
    public void endAnimation() {
        this.clearAnimation();
        ((AnimationDrawable)getBackground()).stop();
    }
}
