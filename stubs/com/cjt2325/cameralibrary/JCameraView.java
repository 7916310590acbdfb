/* Stand-in for CameraLibrary's JCameraView (com.cjt2325, not served on Maven Central). There is no
 * camera here: the view shows a black preview with the tip and a shutter button; the shutter hands
 * the (blank) preview frame to JCameraListener.captureSuccess. */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

public class JCameraView extends FrameLayout {
    private final TextView tipView;
    private JCameraListener cameraListener;
    private ErrorListener errorListener;
    private String saveVideoPath;
    private int mediaQuality, features;
    private boolean previewing, needShowCamera = true;
    private Bitmap shownBitmap;
    private final ImageView pictureView;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        pictureView = new ImageView(context);
        addView(pictureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button shutter = new Button(context);
        shutter.setText("\u25CF");
        shutter.setOnClickListener(v -> capture());
        addView(shutter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    private void capture() {
        if (cameraListener != null && shownBitmap != null) {
            cameraListener.captureSuccess(shownBitmap);
            return;
        }
        if (!previewing || cameraListener == null) return;
        Bitmap frame = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        cameraListener.captureSuccess(frame);
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setTip(String tip) {
        tipView.setText(tip);
    }

    public void setMediaQuality(int quality) {
        mediaQuality = quality;
    }

    public void setFeatures(int state) {
        features = state;
    }

    public void setErrorLisenter(ErrorListener listener) {
        errorListener = listener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        cameraListener = listener;
    }

    public void onResume() {
        previewing = needShowCamera;
    }

    /** false: no camera preview (a picture from the album is shown instead). */
    public void setNeedShowCamera(boolean need) {
        needShowCamera = need;
        previewing &= need;
    }

    /** Shows a picture in place of the preview; the shutter then hands it to captureSuccess. */
    public void showBitmap(Bitmap bitmap, boolean fromAlbum) {
        shownBitmap = bitmap;
        pictureView.setImageBitmap(bitmap);
    }

    public void onPause() {
        previewing = false;
    }
}
