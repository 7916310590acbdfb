/*
 * Keeps one Volley request queue for the whole process and offers static helpers that build a new
 * SimpleRequest for each call, using the stored application context. initQueue must run before
 * get, loadImage, getNative or cancel, because all of them read the static fields it sets. A null
 * or empty URL makes the request helpers return without sending anything.
 */
package com.velravik.video.mainpage.util.web;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

public class VolleyUtil {
    private static Context mContext = null;
    /**
     * volatile so that the double-checked locking in initQueue hands other threads a fully built
     * queue.
     */
    private static volatile RequestQueue mRequestQueue = null;
    private static final String TAG = "VolleyUtil";

    /**
     * Only the first call creates the queue; later calls return the same queue and ignore their
     * context argument.
     */
    public static RequestQueue initQueue(Context context) {
        if (mRequestQueue == null) {
            synchronized (VolleyUtil.class) {
                if (mRequestQueue == null) {
                    // Storing the application context rather than the caller's keeps this static
                    // field from holding on to an activity.
                    mContext = context.getApplicationContext();
                    mRequestQueue = Volley.newRequestQueue(mContext);
                }
            }
        }
        return mRequestQueue;
    }

    public static RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * Cancels every pending request that carries this tag; mRequestQueue starts null, so initQueue
     * has to run first.
     */
    public static void cancel(String tag) {
        mRequestQueue.cancelAll(tag);
    }

    public static <T> void get(String tag, String url, HashMap<String, String> params, Response.Listener<T> listener,
                               Response.ErrorListener errorListener) {
        if (url != null && url.length() > 0)
            new SimpleRequest(mContext).doRequest(tag, url, params, listener, errorListener);
    }

    public static void loadImage(String tag,String url, int width, int height, Response.Listener listener,
                               Response.ErrorListener errorListener) {
        if(url!=null&&url.length()>0){
            SimpleRequest request=new SimpleRequest(mContext);
            request.setTimeout(1800000);
            request.setRequestTimeout(3600000);
            request.doImageRequest(tag,url,width,height,listener,errorListener);
        }

    }

    public static <T> void getNative(String tag, String url, HashMap<String, String> params, Response.Listener<T> listener,
                                     Response.ErrorListener errorListener) {
        if (url != null && url.length() > 0)
            new SimpleRequest(mContext).doNativeRequest(tag, url, params, listener, errorListener);

    }
}
