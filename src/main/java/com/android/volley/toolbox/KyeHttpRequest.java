package com.android.volley.toolbox;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * A form-encoded request (UTF-8) to the company's API, whose answer is the envelope
 * {@code {"retStatus":1|0,"errMsg":"...","result":...}}.
 * <p>
 * Response data type 2: on retStatus 1 the {@code result} is parsed with the class
 * ({@link #setResponseClazz}) or the Type ({@link #setResponseType}), or handed on as text when
 * neither is set, and goes to {@code success(data, retStatus, code, errMsg)}; any other retStatus
 * goes to {@code error(new VolleyError(errMsg), code, errMsg)}.
 * <p>
 * Any other response data type (KyeRequest1 sets 1) is raw: the whole answer goes to {@code success(String)} whatever its
 * retStatus, then {@code success(null, retStatus, code, errMsg)}; the caller reads the envelope.
 * <p>
 * An answer that is not an envelope goes to {@code error(..., "-1", "")}, as network failures do.
 */
public class KyeHttpRequest<T> extends HttpRequest<T> {

    private final Map<String, String> mParams;
    private int mResponseDataType;
    private Class<?> mResponseClazz;
    private Type mResponseType;

    /**
     * params must not be null: getParams walks it and writes into it, so the caller's own map
     * changes.
     */
    public KyeHttpRequest(int method, String url, Map<String, String> params, ResponseCallback<T> callback) {
        super(method, url, callback);
        mParams = params;
    }

    public void setResponseDataType(int type) {
        mResponseDataType = type;
    }

    public void setResponseClazz(Class<?> clazz) {
        mResponseClazz = clazz;
    }

    public void setResponseType(Type type) {
        mResponseType = type;
    }

    @Override
    protected Map<String, String> getParams() {
        // A value not known yet (null) goes out as an empty field: Volley cannot encode null.
        for (Map.Entry<String, String> e : mParams.entrySet()) {
            if (e.getValue() == null) {
                e.setValue("");
            }
        }
        return mParams;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void deliverResponse(String response) {
        int retStatus;
        String errMsg;
        Object data = null;
        try {
            JsonObject envelope = JsonParser.parseString(response).getAsJsonObject();
            // A missing or non-numeric retStatus throws here and is reported as code "-1".
            retStatus = envelope.get("retStatus").getAsInt();
            JsonElement msg = envelope.get("errMsg");
            // An absent or JSON-null errMsg becomes "", so callbacks never receive a null message.
            errMsg = msg == null || msg.isJsonNull() ? "" : msg.getAsString();
            JsonElement result = envelope.get("result");
            // A missing or null result leaves data null, and success still fires with it.
            if (mResponseDataType == 2 && retStatus == 1 && result != null && !result.isJsonNull()) {
                if (mResponseClazz != null) {
                    data = new Gson().fromJson(result, mResponseClazz);
                } else if (mResponseType != null) {
                    data = new Gson().fromJson(result, mResponseType);
                } else {
                    // Example: result "abc" is passed as abc without quotes; result {"a":1} is
                    // passed as the text {"a":1}.
                    data = result.isJsonPrimitive() ? result.getAsString() : result.toString();
                }
            }
        } catch (RuntimeException e) {
            // Gson's mapping failures are RuntimeExceptions too, so a result that does not fit the
            // class or Type also ends as code "-1".
            mCallback.error(new ParseError(e), "-1", "");
            return;
        }
        // Example: retStatus 0 gives code "0".
        String code = String.valueOf(retStatus);
        // Raw types get both success calls in this order, and never error(), even when retStatus
        // is not 1.
        if (mResponseDataType != 2) {
            mCallback.success(response);
            mCallback.success(null, retStatus, code, errMsg);
        } else if (retStatus == 1) {
            mCallback.success((T) data, retStatus, code, errMsg);
        } else {
            mCallback.error(new VolleyError(errMsg), code, errMsg);
        }
    }
}
