/*
 * An edit text that shows a 16dp clear icon at its end and empties the text when a tap is released
 * over that icon. The selection-handle getters catch framework exceptions, log a warning, and
 * return bundled or transparent drawables instead.
 */
package com.garviza.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import com.garviza.common.R;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ScreenUtil;

public class PluginEditTextCompat extends AppCompatEditText {
	public static final String TAG = "PluginEditTextCompat";
	public Drawable clearIcon;

	public PluginEditTextCompat(@NonNull Context context) {
		this(context, null);
	}

	public PluginEditTextCompat(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PluginEditTextCompat(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setFocusable(true);
		setFocusableInTouchMode(true);
		// The icon is attached during construction, so it is visible from the start until
		// hideClearIcon is called.
		showClearIcon();

	}

	public final void showClearIcon() {
		clearIcon = getResources().getDrawable(R.drawable.ic_delete_all);

		int width = ScreenUtil.dpToPxContext(getContext(), 16f);
		int height = ScreenUtil.dpToPxContext(getContext(), 16f);
		clearIcon.setBounds(0, 0, width, height);
		// Only the right slot is replaced; the left, top and bottom compound drawables are kept.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], clearIcon, getCompoundDrawables()[3]);
	}

	public void hideClearIcon() {
		// Setting clearIcon to null also turns off the hit test in onTouchEvent.
		clearIcon = null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
	}

	@Nullable
	@Override
	public Drawable getTextSelectHandle() {
		try {
			return super.getTextSelectHandle();
		} catch (Exception e) {
			Log.w(TAG, "getTextSelectHandle failed", e);
		}
		// The middle handle falls back to a transparent drawable, so no handle is visible.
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

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP is checked, so down and move events always reach the normal handling.
		if (clearIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
			int drawableWidth = clearIcon.getBounds().width();
			int drawableHeight = clearIcon.getBounds().height();
			int drawablePadding = getCompoundDrawablePadding();
			int expand = ScreenUtil.dpToPxContext(getContext(), 6f);

			// The hit box ends expand pixels beyond the right padding and reaches left by the icon
			// width, drawable padding and expand. Vertically it is centred in the content area and
			// grown by expand on each side. Example: width 600, right padding 30, expand 18, icon
			// 48 and padding 12 give x from 510 to 588.
			int drawableStartX = getWidth() - getPaddingRight() + expand;
			int drawableStartY = (getHeight() - getPaddingTop() - getPaddingBottom() - drawableHeight) / 2 + getPaddingTop() - expand;
			if (event.getX() >= (drawableStartX - drawableWidth - drawablePadding - expand) && event.getX() <= drawableStartX &&
					event.getY() >= drawableStartY && event.getY() <= (drawableStartY + drawableHeight + 2 * expand)) {
				setText("");
				// Returning true consumes the release, so the default cursor handling for that tap
				// does not run.
				return true;
			}

		}
		return super.onTouchEvent(event);
	}
}
