package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;

/**
 * The app's base request: reads the answer as text (UTF-8 unless the headers name a charset) and
 * reports to a {@link ResponseCallback} on the main thread. A network failure reaches
 * {@link ResponseCallback#error} with the code "-1" and an empty message.
 */
public abstract class HttpRequest<T> extends Request<String> {

    protected final ResponseCallback<T> mCallback;

    public HttpRequest(int method, String url, ResponseCallback<T> callback) {
        // No error listener is given to Volley; failures reach mCallback through deliverError
        // instead.
        super(method, url, null);
        mCallback = callback;
        // A POST's answer depends on its form, which Volley's cache key (the URL) leaves out.
        setShouldCache(false);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            // parseCharset falls back to the given "UTF-8" when Content-Type names no charset.
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // The named charset is unknown to the platform, so the platform default decodes the
            // body.
            body = new String(response.data);
        }
        // Cache headers are parsed here, but the constructor has already turned caching off for
        // this request.
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public void deliverError(VolleyError error) {
        mCallback.error(error, "-1", "");
    }

    /**
     * What a request reports. {@code success(data, status, code, msg)} carries the parsed
     * {@code result}, the envelope's retStatus, that status as text and the server's errMsg;
     * {@code success(String)} carries the whole answer as text. {@code error} gets a VolleyError,
     * a code ("-1": network or parse failure; otherwise the server's failing retStatus) and the
     * server's errMsg ("" when there is none).
     */
    public static abstract class ResponseCallback<T> {

        /**
         * Empty defaults: a subclass overrides only the success form its request's data type
         * delivers.
         */
        public void success(T data, int status, String code, String msg) {
        }

        public void success(String original) {
        }

        public abstract void error(VolleyError error, String errorCode, String errMsg);
    }
}
