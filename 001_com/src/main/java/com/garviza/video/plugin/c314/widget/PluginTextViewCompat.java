/*
 * Text view whose selection handle getters catch any exception from the framework lookup, log it
 * and return a substitute. The middle handle gets a transparent drawable, and the left and right
 * handles get this module's own handle drawables. The constructors chain to the three-argument
 * form and add no other setup.
 */
package com.garviza.video.plugin.c314.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;

public class PluginTextViewCompat extends AppCompatTextView {
    public static final String TAG = "PluginTextViewCompat";

    public PluginTextViewCompat(@NonNull Context context) {
        this(context, null);
    }

    public PluginTextViewCompat(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PluginTextViewCompat(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    @Override
    public Drawable getTextSelectHandle() {
        // The substitute is used only when the super call throws; otherwise the framework handle
        // is returned unchanged.
        try {
            return super.getTextSelectHandle();
        } catch (Exception e) {
            Log.w(TAG, "getTextSelectHandle failed", e);
            return new ColorDrawable(0);
        }
    }

    @Nullable
    @Override
    public Drawable getTextSelectHandleLeft() {
        // The fallback is loaded through ResourcesCompat with no theme, from this view's
        // resources.
        try {
            return super.getTextSelectHandleLeft();
        } catch (Exception e) {
            Log.w(TAG, "getTextSelectHandleLeft failed", e);
            return ResourcesCompat.getDrawable(getResources(), R.drawable.select_handler_left, null);
        }
    }

    @Nullable
    @Override
    public Drawable getTextSelectHandleRight() {
        try {
            return super.getTextSelectHandleRight();
        } catch (Exception e) {
            Log.w(TAG, "getTextSelectHandleRight failed", e);
            return ResourcesCompat.getDrawable(getResources(), R.drawable.select_handler_right, null);
        }
    }
}
