/* Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple, not served on Maven Central). There is no
 * camera or native decoder here: spotting shows a black preview and finds nothing, and decoding a
 * picture reports a null result, as for an image without a code. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    protected boolean mSpotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startSpot() {
        mSpotting = true;
    }

    public void stopSpot() {
        mSpotting = false;
    }

    /** Decodes the picture at the path; the result (null: no code found) goes to the delegate. */
    public void decodeQRCode(String picturePath) {
        post(() -> {
            if (mDelegate != null) mDelegate.onScanQRCodeSuccess(processBitmapData(picturePath));
        });
    }

    protected abstract String processBitmapData(String picturePath);
}
