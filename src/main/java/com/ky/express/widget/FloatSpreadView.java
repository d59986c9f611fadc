/*
 * Shows an ad's large image in a draggable floating window over an activity. show() starts loading
 * the image and adds this view to the WindowManager. When the image arrives, its height is derived
 * from its aspect ratio, and a delayed message hides the window after 15 seconds.
 * dispatchTouchEvent moves the window under the finger and keeps the position in static fields, so
 * a later instance opens where the last one was left. Tapping the image opens the ad link or the
 * login screen. The close button stores the ad's dismissal in shared preferences and stops this
 * instance from showing again.
 */
package com.ky.express.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ky.express.bean.AdInfo;
import com.ky.express.ui.BaseActivity;
import com.ky.express.utils.AndroidSystemHelper;
import com.ky.express.utils.KyeJumpManager;
import com.ky.express.utils.KyeSys;
import com.ky.express.utils.MD5;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lorlatix.spanlogistics.R;

/**
 * 推广图片
 */
public class FloatSpreadView extends RelativeLayout {
    private AdInfo adInfo;
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Static, so the position is shared by all instances. A value of (0, 0) is read in initView as
     * "never dragged" and gives centered gravity instead of top-left.
     */
    private static int mCurrentX = 0;
    private static int mCurrentY = 0;
    private float mTouchDownX;
    private float mTouchDownY;
    private float mTouchDownRawX;
    private float mTouchDownRawY;
    /**
     * Distance in pixels a finger may move from its down point before the gesture counts as a drag
     * rather than a tap.
     */
    private int mTouchSlopValue = 0;
    /**
     * Set only by the close button; show() refuses to run once it is true.
     */
    private boolean isClose = false;
    private WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();
    private WindowManager windowManager;

    private RelativeLayout mLayout;
    private ImageView imageView;
    private Button btnClose;
    private int titleBarHeight;

    private Context context;

    /**
     * Pairs addView with removeView so the window is never added or removed twice.
     */
    boolean isShow = false;

    public FloatSpreadView(Context context, AdInfo info) {
        super(context);
        this.context = context;
        adInfo = info;
        initView(context);
        initEvent();
        mTouchSlopValue = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The image box is half the screen width; the cast requires the context to be an Activity.
        mViewWidth = AndroidSystemHelper.getScreenWidth((Activity) context) / 2;
    }

    /**
     * 推广的图片显示
     */
    private void diplaySpreadImg(String url) {
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                int h = loadedImage.getHeight();
                int w = loadedImage.getWidth();
                // Keeps the image's aspect ratio at the fixed width. For example, an 800x1200
                // image on a 1080-wide screen gives width 540 and height 1200/800*540 = 810.
                mViewHeight = (int) (h * 1.0 / w * mViewWidth);
                imageView.setImageBitmap(loadedImage);
                // Message 0 reaches the handler below, which calls hide(); hide() also drops this
                // message if the window is closed earlier.
                handler.sendEmptyMessageDelayed(0, 15000);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                // With no image to show, the empty window is taken down at once.
                hide();
            }
        });
    }

    private void initEvent() {
        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                KyeSys.setSharedBoolean("ad_is_check", true);
                // Stores the MD5 of the image URL, so this particular image is recorded as
                // dismissed.
                KyeSys.setSharedString(KyeSys.LOCAl_AD_KEY, new MD5().getMD5(adInfo.getLargeImg()));
                hide();
                isClose = true;
            }
        });
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String link;
                if (!TextUtils.isEmpty(adInfo.getUrl())) {
                    link = adInfo.getUrl();
                } else {
                    // Falls back to a page built from the ad id when the ad has no URL of its own.
                    link = "http://res.parcelco.example/h5/advertisement/" + adInfo.getId() + ".html";
                }
                // Requires the context to be a BaseActivity; with no logged-in user, the tap leads
                // to login instead of the link.
                if (((BaseActivity) context).getUserInfo() == null) {
                    KyeJumpManager.jumpLoginActivity((Activity) context);
                } else {
                    KyeJumpManager.jumpHBWebActivity((Activity) getContext(), link, adInfo.getAdName());
                }
            }
        });   }

    private void updateViewPosition(MotionEvent event ) {
        float moveX = event.getRawX();
        float moveY = event.getRawY();

        // Subtracts the touch offset inside the view so the grabbed point stays under the finger.
        // For example, raw (500, 900), down offset (40, 60) and title bar 75 give x 460 and y 765.
        mCurrentX = (int) (moveX - mTouchDownX);
        mCurrentY = (int) (moveY - mTouchDownY - titleBarHeight);
        Log.d("tag", mCurrentX + "  --- " + mCurrentY);
        // Once the finger leaves the slop area, the event is rewritten to CANCEL before children
        // see it. The check is measured from the down point, so every later event in the drag is
        // also cancelled and the image click does not fire.
        if (Math.abs(mTouchDownRawX - moveX) > mTouchSlopValue
                || (Math.abs(mTouchDownRawY - moveY) > mTouchSlopValue)) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        windowManagerParams.x = mCurrentX;
        windowManagerParams.y = mCurrentY;
        windowManager.updateViewLayout(this, windowManagerParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Switches to top-left gravity so that x and y from updateViewPosition are
                // absolute offsets rather than offsets from center.
                windowManagerParams.gravity = Gravity.TOP | Gravity.LEFT;
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();

                mTouchDownRawX = event.getRawX();
                mTouchDownRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition(event);
                break;
            case MotionEvent.ACTION_UP:
                updateViewPosition(event);
                break;
            default:
                break;
        }
        // Children still receive each event, which keeps taps on the image and close button
        // working.
        return super.dispatchTouchEvent(event);
    }

    public void hide() {
        // A pending auto-hide belongs to this showing; it must not hide a later one.
        handler.removeMessages(0);
        if (isShow) {
            windowManager.removeView(this);
            isShow = false;
        }
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_home_adinfo, null);
        mLayout = (RelativeLayout) view.findViewById(R.id.id_layout);
        imageView = (ImageView) view.findViewById(R.id.ivDialog);
        btnClose = (Button) view.findViewById(R.id.btnClose);

        addView(view);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Not focusable and not touch-modal, so touches outside the window pass through to the
        // activity.
        windowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        windowManagerParams.format = PixelFormat.RGBA_8888;
        windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Once dragged, the saved x and y are offsets from the top-left corner (see dispatchTouchEvent).
        windowManagerParams.gravity = mCurrentX == 0 && mCurrentY == 0 ? Gravity.CENTER : Gravity.TOP | Gravity.LEFT;
        windowManagerParams.x = mCurrentX;
        windowManagerParams.y = mCurrentY;
        windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = (int) (AndroidSystemHelper.getScreenWidth((Activity) context) * 0.5);
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // mViewHeight stays 0 until the image has loaded, so the box has no height before then.
        mLayout.getLayoutParams().width = mViewWidth;
        mLayout.getLayoutParams().height = mViewHeight;
        LayoutParams btnLayoutParams = (LayoutParams) btnClose.getLayoutParams();
        // Keeps the close button at 1/14 of the image height from the bottom, for example 810 / 14
        // = 57 pixels.
        btnLayoutParams.bottomMargin = mViewHeight / 14;
        btnClose.setLayoutParams(btnLayoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Must be set before dragging; otherwise y is not corrected for the title bar and the window
     * sits lower than the finger.
     */
    public void setTitleBarHeight(int titleBarHeight) {
        this.titleBarHeight = titleBarHeight;
    }

    public void show() {
        if (!isShow && !this.isClose) {
            diplaySpreadImg(adInfo.getLargeImg());
            // The window is added right away while the image is still loading.
            windowManager.addView(this, windowManagerParams);
            isShow = true;
        }
    }

    // hides the ad once the display delay has passed
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message reaching this handler hides the window.
            hide();
        }
    };
}
