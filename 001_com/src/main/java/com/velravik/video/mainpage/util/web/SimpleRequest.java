/*
 * Issues GET and image requests through the shared Volley queue, giving each a tag and a
 * DefaultRetryPolicy. It also arms a SimpleTask that fires after mRequestTimeout. Callbacks call
 * endTimeout to cancel that task, while the task cancels the tagged requests and reports a timeout
 * RequestError. doRequest expects a {root:{result, errorCode, data}} envelope: on success it
 * passes on data, and otherwise it passes a RequestError whose message comes from a string
 * resource named after the code. doNativeRequest passes the raw body instead.
 */
package com.velravik.video.mainpage.util.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.garviza.smarthome.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class SimpleRequest {

    private final String TAG = "VolleyUtil";

    private Context mContext;

    private String mVolleyTag;

    /**
     * The overall deadline in ms for the SimpleTask timer, which is separate from mTimeout, the
     * per-attempt Volley timeout.
     */
    private int mRequestTimeout = 1000 * 30;

    /**
     * Joined with the server's errorCode to find a string resource; for example, "601" looks up
     * web_error_601.
     */
    private final String ERROR_CODE_PREFIX = "web_error_";

    private Response.ErrorListener mErrorListener;

    /**
     * Volley--初始超时时间
     */
    private int mTimeout = 2500;

    /**
     * Volley--最大重试次数
     */
    private int mRetries = 1;

    /**
     * Volley--退避乘数
     */
    private float mBackoffMult = 1f;

    /**
     * 超时任务
     */
    private SimpleTask mTimeoutTask = newTimeoutTask();

    /**
     * A fresh task is built for each request, and it reports a timeout only when onFinish says it
     * was not cancelled.
     */
    private SimpleTask newTimeoutTask() {
        return new SimpleTask() {
            @Override
            public void doInBackground() {

            }

            @Override
            public void onFinish(boolean isCanceled) {
                if (!isCanceled) {
                    doTimeout();
                }
            }
        };
    }

    /**
     * 设置请求超时
     */
    public void setTimeout(int timeout) {
        // Besides setting the per-attempt Volley timeout, a value of 0 or less stops beginTimeout
        // from arming the overall timer.
        mTimeout = timeout;
    }

    /**
     * 设置接口超时时间
     */
    public void setRequestTimeout(int requestTimeout) {
        mRequestTimeout = requestTimeout;
    }

    public SimpleRequest(Context context) {
        mContext = context;
    }

    /**
     * 默认Json-Get请求<br/>
     * 请求返回结果格式为:<br/>
     * {root:{result:"true"/"false",errorCode:"错误码",/data:数据对象}}
     */
    public <T> void doRequest(String volleyTag, String baseUrl, HashMap<String, String> params, final Response.Listener<T> succListener, final Response.ErrorListener errorListener) {
        // These fields hold only the latest request's tag and listener, which doTimeout uses; a
        // second request on the same instance replaces them.
        mVolleyTag = volleyTag;
        mErrorListener = errorListener;
        String url = getUrl(baseUrl, params);
        Response.ErrorListener error = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Cancelling the timer first keeps it from also reporting a timeout after this
                // callback.
                endTimeout();
                String message = VolleyErrorHelper.getMessage(error, mContext);
                errorListener.onErrorResponse(new RequestError(message, true));
            }
        };

        Response.Listener<String> listener = new Response.Listener<String>() {

            @Override
            public void onResponse(String json) {
                endTimeout();
                RequestError requestError = getError(json);
                if (requestError == null) {
                    T t = getDataJson(json);
                    // A success envelope without data leaves t null, and in that case neither
                    // listener is called.
                    if (t != null) {
                        succListener.onResponse(t);
                    }

                } else {
                    errorListener.onErrorResponse(requestError);
                }
            }
        };

        StringRequest request = new StringRequest(Request.Method.GET, url, listener, error);
        request.setTag(volleyTag);
        setRetryPolicy(request);
        VolleyUtil.getRequestQueue().add(request);
        // The timer starts after the request is queued and runs for mRequestTimeout, whatever
        // Volley's retries do.
        beginTimeout();
    }

    /**
     * 用于请求服务器图片
     */
    public void doImageRequest(String volleyTag, String url, int maxWidth, int maxHeight, final Response.Listener succListener, final Response.ErrorListener errorListener) {
        mVolleyTag = volleyTag;
        mErrorListener = errorListener;

        Response.ErrorListener error = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                endTimeout();
                String message = VolleyErrorHelper.getMessage(error, mContext);
                errorListener.onErrorResponse(new RequestError(message, true));
            }
        };

        Response.Listener<Bitmap> listener = new Response.Listener<Bitmap>() {

            @Override
            public void onResponse(Bitmap bitmap) {
                endTimeout();
                if (bitmap != null) {
                    succListener.onResponse(bitmap);
                } else {
                    // A null bitmap is reported as local error 1002, with isVolleyError false.
                    errorListener.onErrorResponse(new RequestError(RequestError.ERROR_CODE_REQUEST_PIC_ISNULL, "Bitmap is null", false));
                }
            }
        };

        ImageRequest request = new ImageRequest(url, listener, maxWidth, maxHeight, Bitmap.Config.ARGB_8888, error);
        request.setTag(volleyTag);
        setRetryPolicy(request);
        VolleyUtil.getRequestQueue().add(request);
        beginTimeout();
    }

    /**
     * 原生Get请求-返回原生数据
     */
    public <T> void doNativeRequest(String volleyTag, String baseUrl, HashMap<String, String> params, final Response.Listener<T> succListener, final Response.ErrorListener errorListener) {
        mVolleyTag = volleyTag;
        mErrorListener = errorListener;
        String url = getUrl(baseUrl, params);
        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                endTimeout();
                String message = VolleyErrorHelper.getMessage(error, mContext);
                errorListener.onErrorResponse(new RequestError(message, true));
            }
        };
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                endTimeout();
                // This is an unchecked cast: the body is a String, so a listener typed for
                // anything else fails with ClassCastException when it uses the value.
                succListener.onResponse((T) s);
            }
        };
        StringRequest request = new StringRequest(Request.Method.GET, url, listener, error);
        request.setTag(volleyTag);
        setRetryPolicy(request);
        VolleyUtil.getRequestQueue().add(request);
        beginTimeout();
    }


    private void setRetryPolicy(Request request) {
        if (request == null)
            return;

        // With the defaults of 2500, 1 and 1f, Volley tries once with a 2500 ms timeout and
        // retries once with 2500 + 2500 * 1 = 5000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(mTimeout, mRetries, mBackoffMult));
    }

    private RequestError getError(String json) {
        return getError(null, json);
    }

    private RequestError getError(String serviceType, String json) {
        // The one-argument overloads pass null, so they never take this bypass.
        if (TextUtils.equals(serviceType, "showapi")) {
            return null;
        }
        try {
            // Every failure lands in the catch as format error 1000. That includes a missing root,
            // a non-numeric errorCode, or a code with no web_error_ string, since getResId then
            // returns -1 and getString(-1) throws.
            JSONObject jo = JSON.parseObject(json).getJSONObject("root");
            if ("true".equals(jo.getString("result"))) {
                return null;
            } else {
                String errorCode = jo.getString("errorCode");
                String errorMessage = getString(ERROR_CODE_PREFIX + errorCode);

                // For example, {root:{result:"false",errorCode:"601"}} becomes code 601 with the
                // text of web_error_601.
                return new RequestError(Integer.parseInt(errorCode), errorMessage, false);
            }
        } catch (Exception e) {
            return new RequestError(RequestError.ERROR_CODE_RESPONSE_FORMAT, "json format illegal", false);
        }
    }

    private static <T> T getDataJson(String json) {
        return getDataJson(null, json);
    }

    private static <T> T getDataJson(String serviceType, String json) {
        if (TextUtils.equals(serviceType, "showapi")) {
            return null;
        }
        try {
            JSONObject jo = JSON.parseObject(json).getJSONObject("root");
            // Whatever fastjson holds under data is returned, cast to T without a check.
            return (T) jo.get("data");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Appends params as ?k=v&k=v in HashMap iteration order, with keys and values as given. A null
     * or empty map leaves baseUrl unchanged because sb stays null.
     */
    private String getUrl(String baseUrl, HashMap<String, String> params) {
        if (params != null) {
            StringBuffer sb = null;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue();
                if (sb == null) {
                    sb = new StringBuffer();
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append(key);
                sb.append("=");
                sb.append(val);
            }
            if (sb != null) {
                baseUrl += sb.toString();
            }
        }

        return baseUrl;
    }

    private int getStringID(String name) {
        int id = getResId(name, R.string.class);
        return id;
    }

    private String getString(String name) {
        int id = getStringID(name);
        return mContext.getResources().getString(id);
    }

    /**
     * Reads the static int field of R.string named resName, so a resource can be found by a name
     * built at runtime; a missing field gives -1.
     */
    private int getResId(String resName, Class<?> clazz) {
        try {
            Field field = clazz.getDeclaredField(resName);
            int resId = field.getInt(field);
            return resId;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Replaces the field with a new task, so that endTimeout cancels the one for the latest
     * request.
     */
    private void beginTimeout() {
        if (mTimeout > 0) {
            mTimeoutTask = newTimeoutTask();
            SimpleTask.postDelay(mTimeoutTask, mRequestTimeout);
        }
    }

    /**
     * Calling this again is a no-op, because the field is null after the first call.
     */
    public void endTimeout() {
        if (mTimeoutTask != null) {
            mTimeoutTask.cancel();
        }
        mTimeoutTask = null;
    }

    private void doTimeout() {
        // Cancels every queued request with the latest tag, then reports code 1001 with the
        // custom_error_timeout text.
        VolleyUtil.cancel(mVolleyTag);
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(new RequestError(RequestError.ERROR_CODE_REQUEST_TIMEOUT, getString("custom_error_timeout"), false));
        }
    }
}
