/*
 * Edit text that draws a clear icon at its right end and empties the text when a touch is released
 * over that icon. The constructor makes the field focusable and calls setupClearIcon, which places
 * a 16dp icon in the right compound drawable slot and installs a touch listener; removeClearIcon
 * undoes both. The selection handle getters return fallback drawables when the framework lookup
 * throws.
 */
package com.garviza.video.plugin.c314.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import com.garviza.libcore.utils.DisplayUtils;
import com.garviza.libcore.utils.WindowUtils;
import com.garviza.video.plugin.R;
import com.velravik.ui.Utils;

public class PluginEditTextCompat extends AppCompatEditText {
    public static final String TAG = "PluginEditTextCompat";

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
        setupClearIcon();
    }

    private void setupClearIcon() {
        // Bounds are set by hand because setCompoundDrawables draws each drawable at its own
        // bounds; for example, 16dp at density 3 gives a 48 by 48 box.
        Drawable deleteIcon = getResources().getDrawable(R.drawable.ic_delete_all);
        int size = Utils.dp2px(getContext(), 16.0F);
        int left = 0;
        int top = 0;

        deleteIcon.setBounds(left, top, left + size, top + size);
        // Keeps the existing left, top and bottom drawables and replaces only the right slot.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], deleteIcon, getCompoundDrawables()[3]);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release of a touch is tested; other events return false, so normal
                // cursor placement and focus handling continue.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    boolean result = false;
                    // This branch handles a window that is not full width but has zero horizontal
                    // offset, and the hit test is measured from the screen centre. For example, a
                    // screen width of 1080 and a raw x of 900 give editRawX 360; with a view width
                    // of 600 and an icon width of 48, clearIconX is 252, so the tap clears the
                    // text.
                    if (!WindowUtils.isFullWidthWindow(PluginEditTextCompat.this.getContext()) && WindowUtils.getWindowOffsetX(PluginEditTextCompat.this.getContext(), false) == 0) {
                        // touch position measured from the middle of the screen
                        float editRawX = event.getRawX() - DisplayUtils.screenWidth / 2;
                        if (editRawX > 0) {
                            int touchX = (int) editRawX;
                            int clearIconX = getWidth() / 2 - deleteIcon.getBounds().width();
                            Log.d(TAG, "onTouch: touchX = " + touchX);
                            Log.d(TAG, "onTouch: iconX = " + clearIconX + " getWidth = " + getWidth());
                            result = touchX >= clearIconX;
                        }
                    } else {
                        // Otherwise the threshold in screen coordinates is the view's right edge
                        // minus the icon width plus the window offset; for example, right 1000,
                        // icon 48 and offset 0 give 952, so a raw x of 960 clears the text.
                        int i = PluginEditTextCompat.this.getRight() - deleteIcon.getBounds().width() + WindowUtils.getWindowOffsetX(PluginEditTextCompat.this.getContext(), false);
                        result = event.getRawX() > i;
                    }

                    if (result) {
                        setText("");
                        // Returning true consumes the release, so the view's own touch handling
                        // does not also process it.
                        return true;
                    }
                }

                return false;
            }
        });
    }

    /**
     * With the listener removed, taps in the former icon area behave like ordinary text taps.
     */
    public void removeClearIcon() {
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        setOnTouchListener(null);
    }


    @Nullable
    @Override
    public Drawable getTextSelectHandle() {
        // If resolving the handle throws, a transparent ColorDrawable is returned so selection
        // still has a handle drawable.
        try {
            return super.getTextSelectHandle();
        } catch (Exception e) {
            com.garviza.foundation.logger.Log.w("PluginEditTextCompat", "getTextSelectHandle failed", e);
            return new ColorDrawable(0);
        }
    }

    @Nullable
    @Override
    public Drawable getTextSelectHandleLeft() {
        // The left and right handles fall back to this module's own handle drawables instead.
        try {
            return super.getTextSelectHandleLeft();
        } catch (Exception e) {
            com.garviza.foundation.logger.Log.w("PluginEditTextCompat", "getTextSelectHandleLeft failed", e);
            return ResourcesCompat.getDrawable(getResources(), R.drawable.select_handler_left, null);
        }
    }

    @Nullable
    @Override
    public Drawable getTextSelectHandleRight() {
        try {
            return super.getTextSelectHandleRight();
        } catch (Exception e) {
            com.garviza.foundation.logger.Log.w("PluginEditTextCompat", "getTextSelectHandleRight failed", e);
            return ResourcesCompat.getDrawable(getResources(), R.drawable.select_handler_right, null);
        }
    }
}
