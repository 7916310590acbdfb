/*
 * An editable text field that can take focus from touch. When the platform throws while fetching a
 * text selection handle, it returns a fallback drawable instead of letting the exception escape.
 * Each handle getter tries the superclass first, logs a warning on failure and then falls back.
 */
package com.belvilix.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;

public class PluginEditTextCompat extends AppCompatEditText {
    public static final String TAG = "PluginEditTextCompat";

    public PluginEditTextCompat(Context context) {
        // The one-argument constructor passes null attributes, and both shorter constructors end
        // in the three-argument one with a defStyleAttr of 0.
        this(context, null);
    }

    public PluginEditTextCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PluginEditTextCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Focus is turned on both in general and in touch mode, so a tap can focus the field for
        // typing.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * 系统获取文本选择手柄失败时，改用插件内的资源
     */
    @Override
    public Drawable getTextSelectHandle() {
        try {
            return super.getTextSelectHandle();
        }catch (Exception e) {
            Log.w(TAG, "getTextSelectHandle failed", e);
        }
        // The middle handle falls back to a transparent color, so it is not drawn, while the left
        // and right handles fall back to the plugin's own drawables. Only Exception is caught, so
        // an Error still propagates.
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public Drawable getTextSelectHandleLeft() {
        try {
            return super.getTextSelectHandleLeft();
        }catch (Exception e) {
            Log.w(TAG, "getTextSelectHandleLeft failed", e);
        }
        return ResourcesCompat.getDrawable(getResources(), R.drawable.select_handler_left, null);
    }

    @Override
    public Drawable getTextSelectHandleRight() {
        try {
            return super.getTextSelectHandleRight();
        }catch (Exception e) {
            Log.w(TAG, "getTextSelectHandleRight failed", e);
        }
        return ResourcesCompat.getDrawable(getResources(), R.drawable.select_handler_right, null);
    }

}
