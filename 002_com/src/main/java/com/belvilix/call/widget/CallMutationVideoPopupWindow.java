/*
 * A small 96 by 96 dp popup offering four video choices. Each click handler passes the popup and a
 * mode number to the registered listener: 0, 1, 2 or 3, in the order the handlers are declared.
 * ButterKnife binds the handlers to views in the inflated layout. While no listener is set, clicks
 * do nothing.
 */
package com.belvilix.call.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.db001.R;
import com.belvilix.util.PxUtil;

/**
 * call mutation video popupwindow
 */
public class CallMutationVideoPopupWindow extends PopupWindow {


    public CallMutationVideoPopupWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.video_call_mu_layout, null);
        setContentView(view);
        // A background drawable is set so that outside touches, enabled below, can dismiss the
        // popup.
        setBackgroundDrawable(new BitmapDrawable());
        // Binding runs after setContentView so the generated binding class can find the four
        // clickable views in the inflated layout.
        ButterKnife.bind(this, view);
        // dp2px turns the fixed 96 dp size into pixels for the current screen density.
        setWidth(PxUtil.dp2px(96));
        setHeight(PxUtil.dp2px(96));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @OnClick(R.id.call_dashu_rl)
    void clickSuper() {
        if (onMutationClickListener != null) {
            onMutationClickListener.onMutationClick(this, 0);
        }
    }

    @OnClick(R.id.hd_quality_rl)
    void clickHD() {
        if (onMutationClickListener != null) {
            onMutationClickListener.onMutationClick(this, 1);
        }
    }

    @OnClick(R.id.call_yuan_rl)
    void clickStandard() {
        if (onMutationClickListener != null) {
            onMutationClickListener.onMutationClick(this, 2);
        }
    }

    @OnClick(R.id.smooth_quality_rl)
    void clickSmooth() {
        if (onMutationClickListener != null) {
            onMutationClickListener.onMutationClick(this, 3);
        }
    }

    /**
     * May stay null; every handler checks it before calling.
     */
    private OnMutationClickListener onMutationClickListener;

    public OnMutationClickListener getOnMutationClickListener() {
        return onMutationClickListener;
    }

    public void setOnMutationClickListener(OnMutationClickListener onMutationClickListener) {
        this.onMutationClickListener = onMutationClickListener;
    }

    public interface OnMutationClickListener{
        /**
         * mode is 0 to 3, one value per handler. window lets the receiver close the popup that was
         * clicked.
         */
        void onMutationClick(PopupWindow window, int mode);
    }

}
