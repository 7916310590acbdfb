/*
 * Shows a focusable tip popup with a text resource next to an anchor view. The arrow value chooses
 * both the layout and how the position is worked out. The content is measured first so its height
 * can be used for placements above the anchor, and offsets come from the anchor's location in the
 * window. The popup is shown only when the anchor's top lies above the screen height, and the
 * window is returned either way.
 */
package com.garviza.video.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.VelravikApplication;

import com.lanlevio.adapter.lemon.ScreenUtil;

import com.garviza.video.plugin.R;

public class PopupWindowUtil {
    /**
     * Uses no extra vertical offset and discards the returned window.
     */
    public static void showPopup(Context context, View viewAnchor, PopArrow arrow, int popWidth, int popHeight,
                                             int tipResId, PopupWindow.OnDismissListener listener) {
        showPopupWindow(context, viewAnchor, arrow, popWidth, popHeight, tipResId, 0, listener);
    }

    public static PopupWindow showPopupWindow(Context context,View viewAnchor, PopArrow arrow, int popWidth, int popHeight,
                                             int tipResId, int offsetY, PopupWindow.OnDismissListener listener) {
        com.garviza.foundation.logger.Log.d("PopupWindowUtil","popWidth="+popWidth+", popHeight="+popHeight);
        // Zero or negative widths fall back to 244dp.
        if (popWidth <= 0) {
            popWidth = ScreenUtil.dpToPx(context, 244);
        }

        // The default layout also serves BOTTOM_CENTER, TOP_RIGHT and a null arrow, whose branches
        // leave it unchanged.
        int layoutId = R.layout.layout_talk_tip;
        if (arrow == PopArrow.BOTTOM_LEFT) {
            layoutId = R.layout.layout_pop_tip_left;
        } else if (arrow == PopArrow.BOTTOM_CENTER) {

        }else if (arrow == PopArrow.BOTTOM_RIGHT){
            layoutId = R.layout.layout_pop_tip_right;
        } else if (arrow == PopArrow.TOP_LEFT) {
            layoutId = R.layout.layout_pop_tip_top_left;
        } else if (arrow == PopArrow.TOP_RIGHT) {

        }
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        // A non-positive height becomes WRAP_CONTENT. A non-null background together with outside
        // touchable lets a tap outside dismiss the popup.
        PopupWindow popupWindow = new PopupWindow(view, popWidth, popHeight > 0 ? popHeight : ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(listener);

        // Every layout chosen above must contain tv_talk_tips, or textView is null.
        TextView textView = view.findViewById(R.id.tv_talk_tips);
        textView.setText(tipResId);

        // 测量PopupWindow的内容
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(popWidth, View.MeasureSpec.EXACTLY);
        // An UNSPECIFIED height ignores popHeight, so the measured height is the content's natural
        // height at the exact width.
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(popHeight, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        com.garviza.foundation.logger.Log.d("PopupWindowUtil","widthMeasureSpec="+widthMeasureSpec+", heightMeasureSpec="+heightMeasureSpec);
        int[] location = new int[2];
        // Window coordinates match showAtLocation, whose offsets are relative to the window.
        viewAnchor.getLocationInWindow(location);
        com.garviza.foundation.logger.Log.d("PopupWindowUtil","locationX="+location[0]+", locationY="+location[1]);
        ScreenUtil.getScreenWidth(context.getApplicationContext());
        int viewWidth = viewAnchor.getMeasuredWidth();
        int viewHeiht = viewAnchor.getMeasuredHeight();
        // Zero or less is replaced by the measured height.
        popHeight = popHeight <= 0 ? view.getMeasuredHeight() : popHeight;
        com.garviza.foundation.logger.Log.d("PopupWindowUtil","viewWidth="+viewWidth+", viewHeiht="+popHeight);
        int gravity = Gravity.START | Gravity.TOP;
        int offsetX = 0;
        if (arrow == PopArrow.BOTTOM_LEFT) {
            // Example at density 2: anchor at x 100 and 40px wide gives 100 - 64 + 20 = 56. The
            // popup's bottom sits 8dp above the anchor's top.
            offsetX = location[0] - ScreenUtil.dpToPx(VelravikApplication.get(), 32) + viewAnchor.getWidth() / 2;
            offsetY = location[1] - popHeight - ScreenUtil.dpToPx(VelravikApplication.get(), 8) + offsetY;

        } else if (arrow == PopArrow.BOTTOM_CENTER) {
            // Centred on the anchor with its bottom 10dp above the anchor's top; this uses the
            // measured content height even when popHeight was given.
            offsetX = location[0] + viewWidth / 2 - popWidth / 2;
            offsetY = location[1] - view.getMeasuredHeight() - ScreenUtil.dpToPx(context, 10) + offsetY;
        } else if (arrow == PopArrow.BOTTOM_RIGHT) {
            // Pinned to the top-right corner of the window; the caller's offsetY is dropped.
            gravity = Gravity.RIGHT | Gravity.TOP;
            offsetY = 0;
        } else if (arrow == PopArrow.TOP_LEFT) {
            // The left edge sits half the anchor's width to the left of the anchor's left edge.
            offsetX = location[0] - viewWidth/2;
            // Placed 8dp below the anchor's bottom edge, plus the caller's offset.
            offsetY = location[1] + viewHeiht + ScreenUtil.dpToPx(VelravikApplication.get(), 8) + offsetY;
        } else {
            // Reached by TOP_RIGHT and a null arrow, which are placed like BOTTOM_RIGHT.
            gravity = Gravity.RIGHT | Gravity.TOP;
            offsetY = 0;
        }
        // 获取屏幕高度
        int screenHeight = ScreenUtil.getScreenHeight(context);
        com.garviza.foundation.logger.Log.d("PopupWindowUtil","offsetX="+offsetX+", offsetY="+offsetY);
        com.garviza.foundation.logger.Log.d("PopupWindowUtil","location[1]="+location[1] + " screenHeightPixels="+screenHeight);
        // When the anchor starts at or below the screen height, the window is returned without
        // being shown.
        if (location[1] < screenHeight) {
            popupWindow.showAtLocation(viewAnchor, gravity, offsetX, offsetY);
        }
        return  popupWindow;
    }

    public enum PopArrow {
        BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT,TOP_RIGHT,TOP_LEFT
    }
}
