package com.ky.express.utils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 网络请求队列：整个应用共用一个 Volley 队列（建在 application context 上）。
 */
public class RequestUtil {

    private static RequestUtil mInstance = null;

    private final RequestQueue mQueue;

    private RequestUtil() {
        mQueue = Volley.newRequestQueue(KyeSys.getContext().getApplicationContext());
    }

    /**
     * synchronized so that concurrent first calls create only one queue. Using the application
     * context keeps the queue from holding an activity.
     */
    public static synchronized RequestUtil getInstance() {
        if (mInstance == null) {
            mInstance = new RequestUtil();
        }
        return mInstance;
    }

    public void add(Request<?> request) {
        mQueue.add(request);
    }

    /**
     * The tag only labels the request; an earlier request with the same tag keeps running.
     */
    public void add(Request<?> request, Object tag) {
        request.setTag(tag);
        mQueue.add(request);
    }
}
