/*
 * Static helpers for ad views. One tests visibility by comparing the parent's on-screen area to
 * the screen area. Others find the Activity behind a view by unwrapping ContextWrappers, search
 * depth-first for the first descendant of a given class, check that a view is attached and its
 * Activity alive, and remove a view from its parent.
 */
package com.milavex.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * view工具类
 */
public abstract class ViewUtil2 {
    /**
     * Check if ad view visible enough.
     */
    public static boolean isVisibleEnough(View view) {
        boolean visible = false;
        try {
            ViewGroup parentView = (ViewGroup) view.getParent();
            Rect showRect = new Rect();
            int showArea = 0;
            // With no parent the rect stays empty and the area stays 0; otherwise the parent's
            // visible part on screen is measured.
            if (parentView == null || parentView.getGlobalVisibleRect(showRect)) {
                // 获得父控件中当前对用户可见的区域
                showArea = showRect.height() * showRect.width();
            }
            //获取屏幕宽度
            int screenW = ScreenUtil.getScreenWidth();
            //获取屏幕高度
            int screenH = ScreenUtil.getScreenHeight();
            //获取屏幕面积
            int screenArea = screenW * screenH;
            // Example: a 1080x1920 screen is 2073600; a parent showing 1080x1400 = 1512000 gives
            // about 0.73, which passes the 0.65 cutoff below.
            double areaPercent = (double) (showArea) / (double) (screenArea);
            boolean isPartiallyVisible = parentView.getGlobalVisibleRect(new Rect());
            boolean isViewVisibility = ((ViewGroup) view.getParent()).getVisibility() == View.VISIBLE;
            AdLog.d("-------adViewVisibleCheck " + String.format("%s*%s = %s  ", screenW, screenH, screenArea) + " " + areaPercent + " " + isPartiallyVisible);
            // Only the area ratio and the parent's VISIBLE state decide the result;
            // isPartiallyVisible goes only into the log line.
            visible = areaPercent > 0.65 && isViewVisibility;

        } catch (Exception ex) {
        }
        // Any exception in the steps above leaves the result false.
        return visible;
    }

    /**
     * 查找view对应的activity
     */
    public static Activity getActivity(View view) {
        View root = null;
        if (view != null) {
            root = view.getRootView();
            if (root != null) {
                // The content view under the root is preferred as the source of the context, with
                // the root itself as fallback.
                View content = root.findViewById(android.R.id.content);
                if (content != null) {
                    root = content;
                }
            }
        }
        if (root == null) {
            return null;
        }
        Context context = root.getContext();
        // Walks base contexts through ContextWrapper layers until an Activity appears; reaching a
        // context that is not a wrapper yields null.
        while (!(context instanceof Activity)) {
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            } else {
                return null;
            }
        }
        return (Activity) context;
    }

    public static View findChildView(ViewGroup clickView, Class z) {
        int childCount = clickView.getChildCount();
        // Pre-order search in child order: each child is tested before its subtree is searched,
        // clickView itself is never tested, and the first match wins.
        for (int i = 0; i < childCount; i++) {
            View child = clickView.getChildAt(i);
            if (z.isInstance(child)) {
                return (View) z.cast(child);
            }
            if (child instanceof ViewGroup) {
                View view = findChildView((ViewGroup) child, z);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    public static boolean isViewAvailable(View view) {
        String reason = null;

        if (view == null) {
            reason =  "View is null";
        } else if (!isAttached(view)) {
            reason = "View is not attached to window";
        } else {
            Context context = view.getContext();
            // Only an Activity context is checked for finishing or destroyed; other contexts pass
            // this step.
            if(context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    reason = "View activity destroy";
                }
            }
        }

        if (reason != null) {
            AdLog.log("ViewUtil", reason);
            return false;
        }

        return true;
    }

    public static boolean isAttached(View v) {
        try {
            boolean attached = v.isAttachedToWindow();
            AdLog.log("ViewUtil", "isAttachedToWindow: " + attached);
            return attached;
        } catch (Exception e) {
            AdLog.error("ViewUtil", "Error checking if view is attached to window: " + e.getMessage());
            return false;
        }
    }

    /**
     * View 从父窗口清理
     */
    public static View detachFromParent(View view) {
        if (view == null) return null;
        if (view.getParent() == null) return view;

        // If the parent is not a ViewGroup, the view stays in place; the same view is returned
        // either way.
        if(view.getParent() instanceof ViewGroup)
            ((ViewGroup)view.getParent()).removeView(view);
        return view;
    }
}
