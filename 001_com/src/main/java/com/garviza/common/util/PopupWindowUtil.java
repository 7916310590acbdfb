/*
 * Shows a one-line text tip in a PopupWindow next to an anchor view, with an arrow whose side is
 * chosen by PopArrow. showPopupWindow picks a layout for the arrow side, inflates it, and sets the
 * text. It measures the content, then turns the anchor's position in its window into an x/y offset
 * and a gravity for showAtLocation. showPopupWindowNoOffset calls it with no extra vertical shift.
 */
package com.garviza.common.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ScreenUtil;

public class PopupWindowUtil {
    /**
     * Both sizes are converted from dp once, when the class loads, using the application context.
     * arrowOffset is the horizontal distance the placement math assumes between a popup edge and
     * its arrow tip; arrowMargin is the gap between the popup and the anchor.
     */
    public static final int arrowOffset = ScreenUtil.dpToPxContext(VelravikApplication.get(), 32);
    public static final int arrowMargin = ScreenUtil.dpToPxContext(VelravikApplication.get(), 8);

    public static PopupWindow showPopupWindow(Context context, View anchor, PopArrow position, int popWidth, int popHeight,
                                              int textRes, int offsetY, PopupWindow.OnDismissListener listener) {
        Log.d("PopupWindowUtil", "popWidth=" + popWidth + ", popHeight=" + popHeight);
        // A width of zero or less falls back to 244dp, because the width is also needed as an
        // exact measure spec and in the offset math.
        if (popWidth <= 0) {
            popWidth = ScreenUtil.dpToPxContext(context, 244);
        }
        // BOTTOM_CENTER and a null position keep this default layout.
        int layoutResId = R.layout.layout_talk_tip;
        if (position == PopArrow.BOTTOM_LEFT) {
            layoutResId = R.layout.layout_pop_tip_left;
        } else if (position == PopArrow.BOTTOM_CENTER) {
        } else if (position == PopArrow.BOTTOM_RIGHT) {
            layoutResId = R.layout.layout_pop_tip_right;
        } else if (position == PopArrow.TOP_LEFT) {
            layoutResId = R.layout.layout_pop_tip_top_left;
        } else if (position == PopArrow.TOP_RIGHT) {
            layoutResId = R.layout.layout_pop_tip_right_top;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(layoutResId, null);
        // A height of zero or less becomes WRAP_CONTENT for the window itself.
        PopupWindow popupWindow = new PopupWindow(rootView, popWidth, popHeight <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : popHeight, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(listener);
        // Every layout chosen above must contain this TextView id, or setText throws on a null
        // view.
        TextView textView = rootView.findViewById(R.id.tv_talk_tips);
        textView.setText(textRes);
        // The exact width and unspecified height make getMeasuredHeight report the content's
        // natural height, which the placement below needs before the window is shown.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(popWidth, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(popHeight, View.MeasureSpec.UNSPECIFIED);
        rootView.measure(widthMeasureSpec, heightMeasureSpec);//计算popup大小
        Log.d("PopupWindowUtil", "widthMeasureSpec=" + widthMeasureSpec + ", heightMeasureSpec=" + heightMeasureSpec);

        int[] location = new int[2];
        // These are window coordinates, so they match the coordinate space that showAtLocation
        // uses.
        anchor.getLocationInWindow(location);
        Log.d("PopupWindowUtil", "locationX=" + location[0] + ", locationY=" + location[1]);

        int screenWidthPixels = ScreenUtil.getDisplayWidth(context.getApplicationContext());
        int viewWidth = anchor.getMeasuredWidth();
        int viewHeiht = anchor.getMeasuredHeight();
        // Zero or less is replaced by the measured height; the vertical offsets below
        // subtract popHeight.
        if (popHeight <= 0) {
            popHeight = rootView.getMeasuredHeight();
        }
        Log.d("PopupWindowUtil", "viewWidth=" + viewWidth + ", viewHeiht=" + popHeight);
        int offsetX = 0;
        int gravity = Gravity.START | Gravity.TOP;
        if (position == PopArrow.BOTTOM_LEFT) {
            // Arrow below, popup above the anchor. Example: the anchor is at x 100 with width 200,
            // and arrowOffset is 96px. Then offsetX = 100 - 96 + 100 = 104, which puts the point
            // 96px in from the popup's left edge at the anchor's centre, x 200.
            offsetX = location[0] - arrowOffset + anchor.getWidth() / 2;
            offsetY = location[1] - popHeight - arrowMargin + offsetY;
        } else if (position == PopArrow.BOTTOM_CENTER) {
            // Centres the popup on the anchor, and uses the measured height with a 10dp gap
            // instead of popHeight and arrowMargin.
            offsetX = (location[0] + viewWidth / 2 - popWidth / 2);
            offsetY = location[1] - rootView.getMeasuredHeight() - ScreenUtil.dpToPxContext(context, 10) + offsetY;
        } else if (position == PopArrow.BOTTOM_RIGHT) {
            // Right edges of the popup and the anchor line up.
            offsetX = (location[0] + viewWidth - popWidth);
            offsetY = location[1] - popHeight - arrowMargin + offsetY;
        } else if (position == PopArrow.TOP_RIGHT) {
            // With RIGHT gravity, x is measured from the right edge of the display. Example: the
            // screen is 1080 wide and the anchor is at x 800 with width 100. Then offsetX = 1080 -
            // 800 - 50 - 96 = 134, so the point 96px in from the popup's right edge lands at 850,
            // the anchor's centre.
            offsetX = screenWidthPixels - location[0] - viewWidth / 2 - arrowOffset;
            offsetY = location[1] + viewHeiht + arrowMargin + offsetY;
            gravity = Gravity.RIGHT | Gravity.TOP;
        } else if (position == PopArrow.TOP_LEFT) {
            offsetX = location[0] - (viewWidth / 2);
            offsetY = location[1] + viewHeiht + arrowMargin + offsetY;
        } else {
            // All five enum values are handled above, so only a null position reaches here; it
            // pins the popup to the top-right corner.
            offsetY = 0;
            gravity = Gravity.RIGHT | Gravity.TOP;
        }
        int screenHeightPixels = ScreenUtil.getCachedRealHeight(context);
        Log.d("PopupWindowUtil", "offsetX=" + offsetX + ", offsetY=" + offsetY);
        Log.d("PopupWindowUtil", "location[1]=" + location[1] + " screenHeightPixels=" + screenHeightPixels);
        // If the anchor's y lies at or beyond the real screen height, the window is not shown. It
        // is still returned, unshown.
        if (location[1] < screenHeightPixels) {
            popupWindow.showAtLocation(anchor, gravity, offsetX, offsetY);
        }
        return popupWindow;
    }

    /**
     * Discards the returned window, so the caller can only react through the dismiss listener.
     */
    public static void showPopupWindowNoOffset(Context context, View anchor, PopArrow position, int popWidth, int popHeight,
                                               int textRes, PopupWindow.OnDismissListener listener) {
        showPopupWindow(context, anchor, position, popWidth, popHeight, textRes, 0, listener);
    }

    /**
     * BOTTOM_* values place the popup above the anchor with the arrow under it; TOP_* values place
     * it below the anchor.
     */
    public enum PopArrow {
        BOTTOM_LEFT,
        BOTTOM_CENTER,
        BOTTOM_RIGHT,
        TOP_RIGHT,
        TOP_LEFT,
    }
}
