/* Stand-in for HMS Scan Kit's camera scan view (not served on Maven Central). There is no camera
 * or Scan Kit decoder here: the view shows a dark preview area with the scan box outlined, keeps
 * the torch state and reports no code. */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends View {
    public interface OnLightVisibleCallBack {
        void onVisibleChanged(boolean visible);
    }

    public interface OnResultCallback {
        void onResult(HmsScan[] result);
    }

    private final Rect box;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean light;
    private OnLightVisibleCallBack lightCallback;
    private OnResultCallback resultCallback;

    RemoteView(Activity activity, Rect box) {
        super(activity);
        this.box = box;
        setBackgroundColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (box != null) canvas.drawRect(box, paint);
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
        lightCallback = callback;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        resultCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        if (lightCallback != null) lightCallback.onVisibleChanged(false);
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        resultCallback = null;
        lightCallback = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean getLightStatus() {
        return light;
    }

    public void switchLight() {
        light = !light;
    }

    public static class Builder {
        private Activity activity;
        private Rect box;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect box) {
            this.box = box;
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity, box);
        }
    }
}
