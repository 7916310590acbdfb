/*
 * Turns an attachment path into a bucket, a host, an object and an http URL, then hands off to a
 * download step that returns a Bitmap. An empty path or a failed parse yields null. Callers such
 * as AsyncImageTask treat a null result as a failed download.
 */
package com.garviza.video.plugin.c314.oss;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.utils.LogUtil;

import okhttp3.OkHttpClient;

public class GetFaceThumbTask {
    private static final String TAG = "GetFaceThumbTask";
    private OkHttpClient okHttpClient;
    private String path;
    private Context mContext;
    private final String attPath;
    private String host;
    private String bucket;
    private String object;
    Bitmap encryptedFile;


    public GetFaceThumbTask(Context context, String attPath) {
        this.mContext = context;
        this.attPath = attPath;
    }

    public Bitmap startDownload() {
        if (TextUtils.isEmpty(attPath)) {
            return null;
        }
        //解析att_path
        try {
            okHttpClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
            // Split points are the first '.' and the first '/'. For "abc.example.com/pics/a.jpg"
            // this gives bucket "abc", host "example.com" and object "pics/a.jpg". If the '/'
            // comes before the '.' or either is absent, substring throws and null is returned.
            int first = attPath.indexOf(".");
            int second = attPath.indexOf("/");
            bucket = attPath.substring(0, first);
            host = attPath.substring(first + 1, second);
            object = attPath.substring(second + 1);
            path = "http://" + attPath;
            LogUtil.e(TAG, "\nhost:" + host + "\nbucket:" + bucket + "\nobject:" + object);
            LogUtil.e(TAG, "path: " + path);
        } catch (Exception e) {
            LogUtil.i("failed to parse att_path:" + e.getMessage());
            return null;
        }

        //开始下载
        return download();

    }


    private Bitmap download() {

        LogUtil.e(TAG, "->开始下载");


        LogUtil.e(TAG, "->停止下载");
        return null;
    }

}
