/*
 * Shows a draggable button in a system-level overlay window for as long as the service is alive.
 * onCreate inflates the layout and adds it to the WindowManager with top-left-anchored
 * LayoutParams. The touch listener then moves the window by rewriting those shared params, and
 * onDestroy removes the view.
 */
package com.ky.express.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ky.express.utils.ToastUtils;
import com.lorlatix.spanlogistics.R;

public class FloatWindowService extends Service {
    private WindowManager mWindowManager;
    private LayoutParams wmParams;
    private LinearLayout mFloatLayout;
    private Button mFloatView;

    @Override
    public void onCreate() {
        super.onCreate();
        createFloatView();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void createFloatView() {
        // 获取WindowManager
        wmParams = new LayoutParams();
        // The view is added through the application context's WindowManager, so the overlay is not
        // tied to any Activity window.
        mWindowManager = (WindowManager) getApplication().getSystemService(getApplication().WINDOW_SERVICE);
        // 设置LayoutParams(全局变量）相关参数
        wmParams.type = LayoutParams.TYPE_SYSTEM_ALERT; // 系统提示类型，重要
        wmParams.format = PixelFormat.RGBA_8888;
        // 设置Window flag
        wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE; // 不能抢占聚焦点
        // With TOP|LEFT gravity, x and y are pixel offsets from the screen's top-left corner,
        // which the drag math below relies on.
        wmParams.gravity = Gravity.TOP | Gravity.LEFT;
        wmParams.x = 0;
        wmParams.y = 0;
        // 设置悬浮窗口长宽数据
        wmParams.width = LayoutParams.WRAP_CONTENT;
        wmParams.height = LayoutParams.WRAP_CONTENT;

        LayoutInflater inflater = LayoutInflater.from(getApplication());
        // 获取浮动窗口视图所在布局
        mFloatLayout = (LinearLayout) inflater.inflate(R.layout.layout_float, null);
        // 添加mFloatLayout
        mWindowManager.addView(mFloatLayout, wmParams);

        mFloatView = (Button) mFloatLayout.findViewById(R.id.float_id);

        // Measuring once with UNSPECIFIED specs makes getMeasuredWidth and getMeasuredHeight valid
        // for the drag handler.
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 设置监听浮动窗口的触摸移动
        mFloatView.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                // Centers the button under the finger. For example, raw x 300 with a 100-px-wide
                // button gives x = 250.
                wmParams.x = x - mFloatView.getMeasuredWidth() / 2;
                // For example, raw y 500 with a 60-px button gives 500 - 30 - 25 = 445.
                wmParams.y = y - mFloatView.getMeasuredHeight() / 2 - 25;  //25是状态栏的高度
                //刷新
                mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                return false;  //此处必须返回false，否则OnClickListener获取不到监听
            }
        });

        mFloatView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showBigVioletToast(FloatWindowService.this,"onClick");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check keeps removeView from being called when the layout was never created.
        if (mFloatLayout != null) {
            //移除悬浮窗口
            mWindowManager.removeView(mFloatLayout);
        }
    }
}
