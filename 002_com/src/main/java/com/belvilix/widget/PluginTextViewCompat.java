/*
 * A text view with the same selection-handle fallbacks as PluginEditTextCompat. Each handle getter
 * asks the superclass first, logs any Exception as a warning and returns a substitute drawable
 * instead.
 */
package com.belvilix.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;

public class PluginTextViewCompat extends AppCompatTextView {
    public static final String TAG = "PluginTextViewCompat";

    public PluginTextViewCompat(Context context) {
        // Chains to the three-argument constructor with null attributes and a defStyleAttr of 0.
        // Unlike the edit field, its focus settings are left at their defaults.
        this(context, null);
    }

    public PluginTextViewCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PluginTextViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        // A transparent drawable stands in for the middle handle. Only Exception is caught, so an
        // Error still propagates.
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public Drawable getTextSelectHandleLeft() {
        try {
            return super.getTextSelectHandleLeft();
        }catch (Exception e) {
            Log.w(TAG, "getTextSelectHandleLeft failed", e);
        }
        // The side handles fall back to drawables from the plugin's own resources, which
        // ResourcesCompat loads with no theme.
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
