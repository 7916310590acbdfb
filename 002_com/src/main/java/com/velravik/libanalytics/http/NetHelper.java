/*
 * Sends analytics traffic through one shared Volley queue: event batches posted as JSON to
 * Constant.COLLECT_URL, a signed lookup that asks the server for an upload URL and AES key, and
 * zipped log or event files uploaded with MultipartRequest. NetHelper is a process-wide singleton
 * created lazily by create, so the queue and the static listener come from the first caller. Every
 * JSON request carries four headers: the app id, a fixed type, a fresh random nonce and an
 * HMAC-SHA256 signature of that nonce keyed by the app key. Results reach the
 * OnNetResponseListener passed to each call, and every callback path checks it for null first.
 */
package com.velravik.libanalytics.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.velravik.libanalytics.Log4a;
import com.velravik.libanalytics.LogInit;
import com.velravik.libanalytics.http.bean.PeckerGetPushUrlBean;
import com.velravik.libanalytics.http.bean.PushEventBean;
import com.velravik.libanalytics.http.bean.ResultBean;
import com.velravik.libanalytics.http.bean.base.AppEventBean;
import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velravik.libanalytics.http.net.upload.CompressUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

class NetHelper {

    private final static String TAG = NetHelper.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in create publishes a fully constructed instance to
     * other threads.
     */
    private static volatile NetHelper ENetHelper;
    private RequestQueue queue;
    /**
     * Static and assigned only by the constructor, so it holds the listener from the first create
     * call; the send methods report through the listener given to each call instead.
     */
    private static OnNetResponseListener responseListener;
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    private NetHelper(Context context, OnNetResponseListener listener){
        responseListener = listener;
        queue = Volley.newRequestQueue(context);
    }

    /**
     * Later calls return the existing instance and ignore their context and listener, so the queue
     * is built from whichever Context arrives first.
     */
    public static NetHelper create(Context context, OnNetResponseListener listener) {
        if (ENetHelper == null) {
            synchronized (NetHelper.class) {
                if (ENetHelper == null) {
                    ENetHelper = new NetHelper(context, listener);
                }
            }
        }
        return ENetHelper;
    }

    public void sendEvent(AppEventBean bean, OnNetResponseListener mOnNetResponseListener) {
        sendEventData(bean, mOnNetResponseListener);
    }

    public void sendGetPushUrlEvent(PeckerGetPushUrlBean bean, OnNetResponseListener mOnNetResponseListener) {
        getPushUrlData(bean, mOnNetResponseListener);
    }

    public void sendCrashFile(PushEventBean bean, String event, OnNetResponseListener onNetResponseListener) {
        String pushurl = bean.getPushUrl();
        String secretKey = bean.getSecretKey();
        // Two branches: with both a URL and a key the zip is uploaded with the key, and with only
        // a URL it is uploaded without one; when pushurl is empty nothing is sent and no callback
        // fires.
        if (!TextUtils.isEmpty(pushurl) && !TextUtils.isEmpty(secretKey)) {
            try {
                if (!TextUtils.isEmpty(event)) {
                    // A non-empty event selects zipEvent over the log directory for that event;
                    // otherwise zipLog is given the bean's pecker_start and pecker_end bounds. An
                    // empty zip path reports onPushFailed instead of uploading.
                    String result = CompressUtils.zipEvent(LogInit.getLogDir(EventManager.getContext()).getAbsolutePath(), event);
                    Logger.logWrite(TAG, "zip result is " + result);
                    // An empty zip path reports onPushFailed. An IOException below is logged
                    // and also reports onPushFailed.
                    if (!TextUtils.isEmpty(result)) {
                        uploadFile(pushurl, secretKey, result, onNetResponseListener);
                    } else if (onNetResponseListener != null) {
                        onNetResponseListener.onPushFailed();
                    }
                } else {
                    // just flush all remain data stored in cache to disk before zip
                    Log4a.flush();
                    String result = CompressUtils.zipLog(LogInit.getLogDir(EventManager.getContext()).getAbsolutePath(), bean.getPecker_start(), bean.getPecker_end());
                    Logger.logWrite(TAG, "zip result is " + result);
                    if (!TextUtils.isEmpty(result)) {
                        uploadFile(pushurl, secretKey, result, onNetResponseListener);
                    } else if (onNetResponseListener != null) {
                        onNetResponseListener.onPushFailed();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (onNetResponseListener != null) {
                    onNetResponseListener.onPushFailed();
                }
            }
        } else if (!TextUtils.isEmpty(pushurl)) {
            try {
                if (!TextUtils.isEmpty(event)) {
                    String result = CompressUtils.zipEvent(LogInit.getLogDir(EventManager.getContext()).getAbsolutePath(), event);
                    Logger.logWrite(TAG, "zip result is " + result);
                    if (!TextUtils.isEmpty(result)) {
                        // secretKey is empty or null in this branch, so passing it here and ""
                        // below both leave MultipartRequest without a key, and the file goes up
                        // unencrypted.
                        uploadFile(pushurl, secretKey, result, onNetResponseListener);
                    } else if (onNetResponseListener != null) {
                        onNetResponseListener.onPushFailed();
                    }
                } else {
                    // just flush all remain data stored in cache to disk before zip
                    Log4a.flush();
                    String result = CompressUtils.zipLog(LogInit.getLogDir(EventManager.getContext()).getAbsolutePath(), bean.getPecker_start(), bean.getPecker_end());
                    Logger.logWrite(TAG, "zip result is " + result);
                    if (!TextUtils.isEmpty(result)) {
                        uploadFile(pushurl, "", result, onNetResponseListener);
                    } else if (onNetResponseListener != null) {
                        onNetResponseListener.onPushFailed();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (onNetResponseListener != null) {
                    onNetResponseListener.onPushFailed();
                }
            }
        }
    }

    private void getPushUrlData(PeckerGetPushUrlBean bean, OnNetResponseListener onNetResponseListener) {

        final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        Logger.logWrite(TAG, "push json-->" + gson.toJson(bean));

        // 填充app的基本配置数据
        final AppConfig config = EventManager.getAppConfig();

        // 构建headers
        final Map<String, String> headers = new HashMap<>();
        // The map is built once and captured by the anonymous request below, which reads it again
        // in getHeaders at send time.
        headers.put("X-Ak", config.getApp_id());
        headers.put("X-Type", "2");
        String nonce = getNonce();
        headers.put("X-Nonce", nonce);
        // The nonce is fresh for each call, so each lookup carries a different signature unless
        // the random bytes repeat; getSignature returns "" on failure, and that empty value is
        // still sent.
        String signture = getSignature(nonce, config.getApp_key());
        headers.put("X-Signature", signture);

        // 构建url
        StringBuilder url = new StringBuilder();
        // Produces "<api>/v5/user?client_id=<id>&token=<token>" from the current AppConfig, read
        // when this method runs.
        url.append(config.getApp_api()).append("/v5/user")
                .append("?client_id=").append(config.getClient_id())
                .append("&token=").append(config.getToken());
        Logger.logWrite(TAG, "--url--" + url);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                1,
                url.toString(),
                gson.toJson(bean),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logger.logWrite(TAG, "--onVolleySuccess--");
                        Logger.logWrite(TAG, response.toString());
                        // A zero code with a body yields the push URL and AES key; a zero code
                        // with a null body fires no callback at all, and any other code goes to
                        // onPushEorr.
                        ResultBean bean = gson.fromJson(response.toString(), ResultBean.class);
                        if (bean.getCode() == 0) {
                            if (bean.getBody() != null) {
                                String pushurl = bean.getBody().getPush_url();
                                String secretKey = bean.getBody().getAes_key();
                                if (onNetResponseListener != null) {
                                    onNetResponseListener.onPushSuccess(pushurl, secretKey);
                                }
                            }
                        } else {
                            if (onNetResponseListener != null) {
                                onNetResponseListener.onPushEorr(bean.getCode());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley failure of this lookup reports onPushFailed, with no status
                        // code.
                        Logger.logWrite(TAG, "--onVolleyError--");
                        if (onNetResponseListener != null) {
                            onNetResponseListener.onPushFailed();
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Logger.logWrite(TAG, "headers-->" + String.valueOf(headers));
                // Accept is added to the shared captured map, so repeated getHeaders calls only
                // overwrite the same entry.
                headers.put("Accept", "application/json");
                return headers != null ? headers : super.getHeaders();
            }
        };
        queue.add(jsonObjectRequest);
    }

    /**
     * 上传压缩后的文件
     */
    private void uploadFile(String pushurl, String secret, String filePath, OnNetResponseListener onNetResponseListener) {
        // 直接传压缩文件
        MultipartRequest.FileEntity entity = new MultipartRequest.FileEntity();
        // Only mFile is set, and singleFileUp writes just the file's bytes, so the entity's name,
        // file name and MIME fields never reach the body.
        entity.mFile = new File(filePath);
        Logger.logWrite(TAG, "upload file path: " + entity.mFile.getAbsolutePath());

        // 开始请求
        MultipartRequest request = new MultipartRequest(pushurl, secret, null, entity, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger.logWrite(TAG, response);
                // The temporary directory under the log dir is removed only on success; the error
                // listener below just logs and reports onPushFailed, leaving it for a later
                // attempt.
                CompressUtils.deleteTempDir(LogInit.getLogDir(EventManager.getContext()).getAbsolutePath());
                if (onNetResponseListener != null)
                    onNetResponseListener.onPushSuccess();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.logWrite(TAG, error.getMessage());
                if (onNetResponseListener != null)
                    onNetResponseListener.onPushFailed();
            }
        });
        queue.add(request);
    }

    public void sendEventData(AppEventBean bean, OnNetResponseListener mOnNetResponseListener) {

        // Wraps one event in a list so single and batched events share one request path and the
        // body is always a JSON array.
        List<AppEventBean> list = new ArrayList<AppEventBean>();
        list.add(bean);

        sendEventDataArray(list, mOnNetResponseListener);
    }

    public void sendEventDataArray(List<AppEventBean> beans, OnNetResponseListener mOnNetResponseListener) {

        final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // Copies the caller's list so the JSON logged and the JSON sent come from the same
        // snapshot even if the caller later changes its list; the beans themselves are shared, not
        // copied.
        List<AppEventBean> list = new ArrayList<AppEventBean>(beans);
        Logger.logWrite(TAG, "push json-->" + gson.toJson(list));

        // 填充app的基本配置数据
        final AppConfig config = EventManager.getAppConfig();

        // 构建headers
        final Map<String, String> headers = new HashMap<>();
        headers.put("X-Ak", config.getApp_id());
        headers.put("X-Type", "2");
        String nonce = getNonce();
        headers.put("X-Nonce", nonce);
        String signture = getSignature(nonce, config.getApp_key());
        headers.put("X-Signature", signture);

        // An empty list serializes to "[]" and is still posted.
        String request = gson.toJson(list);
        Logger.logWrite(TAG, "sendEventDataArray request = " + request);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                1,
                Constant.COLLECT_URL,
                request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Logger.logWrite(TAG, "--onVolleySuccess--");
                        ResultBean bean = gson.fromJson(response.toString(), ResultBean.class);
                        // Code 0 counts as success; any other server code goes to onPushEorr.
                        if (bean.getCode() == 0) {
                            if (mOnNetResponseListener != null) {
                                mOnNetResponseListener.onPushSuccess();
                            }
                        } else {
                            if (mOnNetResponseListener != null) {
                                mOnNetResponseListener.onPushEorr(bean.getCode());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.logWrite(TAG, "--onVolleyError--");
                        // Only failures that carry an HTTP response are reported, passing its
                        // status code to onPushEorr; errors without a networkResponse, such as a
                        // timeout or no connection, produce no callback.
                        if (mOnNetResponseListener != null && error != null && error.networkResponse != null) {
                            mOnNetResponseListener.onPushEorr(error.networkResponse.statusCode);
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Logger.logWrite(TAG, "headers-->" + String.valueOf(headers));
                headers.put("Accept", "application/json");
                return headers != null ? headers : super.getHeaders();
            }
        };
        queue.add(jsonObjectRequest);
    }

    // 临时随机数，作为sign生成的参数
    private String getNonce() {

        // 16 bytes from the shared SecureRandom encode without line breaks to 24 Base64
        // characters: five full 3-byte groups plus one leftover byte, padded with "==".
        byte[] intbyte = new byte[16];
        NONCE_RANDOM.nextBytes(intbyte);

        return Base64.encodeToString(intbyte, Base64.NO_WRAP);
    }

    public static byte[] intToByte16(int res) {
        // Spreads the low 16 bits of res one per element, most significant first: res = 5 (binary
        // 101) gives targets[13] = 1, targets[14] = 0, targets[15] = 1 and zeros elsewhere; higher
        // bits are dropped.
        byte[] targets = new byte[16];
        for (int i = 15; i >= 0; i--) {
            targets[i] = (byte) (res & 0x1);
            res = res >> 1;
        }
        return targets;
    }

    public String getSignature(String nonce, String accessKey) {
        try {
            // Key and nonce become bytes in the platform default charset; success returns the
            // 32-byte MAC as 44 Base64 characters. Any failure, such as a null key or an empty key
            // rejected by SecretKeySpec, is logged and yields "".
            byte[] secturekey = accessKey.getBytes();
            SecretKeySpec SECRET_KEY = new SecretKeySpec(secturekey, "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(SECRET_KEY);
            byte[] rawHmac = mac.doFinal(nonce.getBytes());
            return Base64.encodeToString(rawHmac, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
