package com.velravik.ui.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Image view for cropping: a focus frame (rectangle or circle) in the middle of the view, the rest
 * dimmed; saveBitmapToFile writes what is inside the frame, scaled to the expected size, as a JPEG
 * in the given folder.
 */
public class CropImageView extends AppCompatImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    public interface OnBitmapSaveCompleteListener {
        void onBitmapSaveSuccess(File file);

        void onBitmapSaveError(File file);
    }

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Style focusStyle = Style.RECTANGLE;
    private int focusWidth = 250;
    private int focusHeight = 250;
    private OnBitmapSaveCompleteListener listener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        maskPaint.setColor(0xAF000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
    }

    public void setFocusStyle(Style style) {
        focusStyle = style;
        invalidate();
    }

    public void setFocusWidth(int width) {
        focusWidth = width;
        invalidate();
    }

    public void setFocusHeight(int height) {
        focusHeight = height;
        invalidate();
    }

    public void setOnBitmapSaveCompleteListener(OnBitmapSaveCompleteListener listener) {
        this.listener = listener;
    }

    private RectF focusRect() {
        float left = (getWidth() - focusWidth) / 2f;
        float top = (getHeight() - focusHeight) / 2f;
        return new RectF(left, top, left + focusWidth, top + focusHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF focus = focusRect();
        Path mask = new Path();
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (focusStyle == Style.CIRCLE) {
            mask.addCircle(focus.centerX(), focus.centerY(), Math.min(focus.width(), focus.height()) / 2f, Path.Direction.CCW);
        } else {
            mask.addRect(focus, Path.Direction.CCW);
        }
        canvas.drawPath(mask, maskPaint);
        if (focusStyle == Style.CIRCLE) {
            canvas.drawCircle(focus.centerX(), focus.centerY(), Math.min(focus.width(), focus.height()) / 2f, borderPaint);
        } else {
            canvas.drawRect(focus, borderPaint);
        }
    }

    /**
     * Saves the framed part at expectWidth x expectHeight (a circle frame keeps the square unless
     * isSaveRectangle is false, which the image keeps anyway as JPEG has no transparency). The
     * listener is told on the main thread.
     */
    public void saveBitmapToFile(File folder, int expectWidth, int expectHeight, boolean isSaveRectangle) {
        RectF focus = focusRect();
        Bitmap whole = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(whole);
        if (getDrawable() != null) {
            canvas.concat(getImageMatrix());
            getDrawable().draw(canvas);
        }
        int left = Math.max(0, (int) focus.left);
        int top = Math.max(0, (int) focus.top);
        int width = Math.min(whole.getWidth() - left, (int) focus.width());
        int height = Math.min(whole.getHeight() - top, (int) focus.height());
        Bitmap cropped = Bitmap.createScaledBitmap(Bitmap.createBitmap(whole, left, top, Math.max(width, 1), Math.max(height, 1)),
                Math.max(expectWidth, 1), Math.max(expectHeight, 1), true);
        new Thread(() -> {
            folder.mkdirs();
            File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
            boolean ok;
            try (OutputStream out = new FileOutputStream(file)) {
                ok = cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                ok = false;
            }
            final boolean saved = ok;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener == null) {
                    return;
                }
                if (saved) {
                    listener.onBitmapSaveSuccess(file);
                } else {
                    listener.onBitmapSaveError(file);
                }
            });
        }).start();
    }
}
