package com.android.volley;

/**
 * Volley 1.0.19's Response (the app's copy replaces the library's class of this name): the
 * library's members, plus a public constructor that keeps a Listener and an ErrorListener, so a
 * caller can hand both to a request as one object (the eshop HttpCallBack classes).
 */
public class Response<T> {

    /** Callback interface for delivering parsed responses. */
    public interface Listener<T> {
        /** Called when a response is received. */
        public void onResponse(T response);
    }

    /** Callback interface for delivering error responses. */
    public interface ErrorListener {
        /**
         * Callback method that an error has been occurred with the
         * provided error code and optional user-readable message.
         */
        public void onErrorResponse(VolleyError error);
    }

    /** Returns a successful response containing the parsed result. */
    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, cacheEntry);
    }

    /**
     * Returns a failed response containing the given error code and an optional
     * localized message displayed to the user.
     */
    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(error);
    }

    /** Parsed response, or null in the case of error. */
    public final T result;

    /** Cache metadata for this response, or null in the case of error. */
    public final Cache.Entry cacheEntry;

    /** Detailed error information if <code>errorCode != OK</code>. */
    public final VolleyError error;

    /** True if this response was a soft-expired one and a second one MAY be coming. */
    public boolean intermediate = false;

    /**
     * Set only by the public constructor; null in every response built by success() or error().
     */
    private final Listener<T> listener;
    private final ErrorListener errorListener;

    /**
     * Returns whether this response is considered successful.
     */
    public boolean isSuccess() {
        // Only error decides, so a success may carry a null result and a callback pair counts as
        // successful.
        return error == null;
    }

    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
        this.listener = null;
        this.errorListener = null;
    }

    private Response(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
        this.listener = null;
        this.errorListener = null;
    }

    /** A callback pair: the raw answer goes to the listener, a failure to the error listener. */
    public Response(Listener<T> listener, ErrorListener errorListener) {
        // A callback pair carries no result, cache entry or error; only the two getters have
        // meaning.
        this.result = null;
        this.cacheEntry = null;
        this.error = null;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public Listener<T> getListener() {
        return listener;
    }

    public ErrorListener getErrorListener() {
        return errorListener;
    }
}
