/*
 * A text view whose selection-handle getters catch framework exceptions, log a warning, and return
 * fallbacks: a transparent drawable for the middle handle and bundled drawables for the left and
 * right handles. The two shorter constructors chain to the three-argument one, with null
 * attributes and style 0.
 */
package com.garviza.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.garviza.common.R;
import com.garviza.foundation.logger.Log;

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
		try {
			return super.getTextSelectHandle();
		} catch (Exception e) {
			Log.w(TAG, "getTextSelectHandle failed", e);
		}
		// A transparent fallback means no middle handle is drawn when the lookup fails.
		return new ColorDrawable(Color.TRANSPARENT);
	}

	@Nullable
	@Override
	public Drawable getTextSelectHandleLeft() {
		try {
			return super.getTextSelectHandleLeft();
		} catch (Exception e) {
			Log.w(TAG, "getTextSelectHandleLeft failed", e);
		}
		// The fallback is loaded with a null theme; it may itself be null if the resource cannot
		// be resolved.
		return ResourcesCompat.getDrawable(getResources(), R.drawable.select_handler_left, null);
	}

	@Nullable
	@Override
	public Drawable getTextSelectHandleRight() {
		try {
			return super.getTextSelectHandleRight();
		} catch (Exception e) {
			Log.w(TAG, "getTextSelectHandleRight failed", e);
		}
		return ResourcesCompat.getDrawable(getResources(), R.drawable.select_handler_right, null);
	}
}
