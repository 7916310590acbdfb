/*
 * A two-row popup for choosing video quality. The constructor inflates the layout, fixes the size
 * at 96 by 142 dp and lets ButterKnife wire the rows to the click methods. Each row reports a
 * fixed code to the listener, if one is set.
 */
package com.belvilix.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.db001.R;
import com.belvilix.util.PxUtil;

public class CrackPopupWindow extends PopupWindow {

    private OnQualityClickListener onQualityClickListener;

    public CrackPopupWindow(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.video_crack_layout, null);
        setContentView(contentView);
        // An empty drawable background together with setOutsideTouchable lets a tap outside the
        // popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        // Binding needs the inflated content view, so it must come after inflation. It attaches
        // the two row click handlers.
        ButterKnife.bind(this, contentView);
        setWidth(PxUtil.dp2px(96.0F));
        setHeight(PxUtil.dp2px(142.0F));
        setFocusable(true);
        setOutsideTouchable(true);
    }


    @OnClick(R.id.standard_quality_rl)
    void clickStandard() {
        if (onQualityClickListener != null) {
            // The standard row always reports code 2.
            onQualityClickListener.onQualityClick(this, 2);
        }
    }

    @OnClick(R.id.smooth_quality_rl)
    void clickSmooth() {
        if (onQualityClickListener != null) {
            // The smooth row always reports code 3.
            onQualityClickListener.onQualityClick(this, 3);
        }

    }

    public OnQualityClickListener getOnQualityClickListener() {
        return onQualityClickListener;
    }

    public void setOnQualityClickListener(OnQualityClickListener onQualityClickListener) {
        this.onQualityClickListener = onQualityClickListener;
    }

    public interface OnQualityClickListener {
        void onQualityClick(PopupWindow view, int position);
    }
}
