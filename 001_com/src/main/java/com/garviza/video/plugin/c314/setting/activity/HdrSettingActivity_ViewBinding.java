/*
 * Binds HdrSettingActivity to its layout: the title and main body become plain fields, and five
 * clickable views forward taps through debounced listeners to the activity's handlers. Three of
 * those clickable views are also stored in activity fields, while the close option and back arrow
 * are reached only through their handlers. unbind nulls the activity fields and removes all five
 * listeners, and may be called only once.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class HdrSettingActivity_ViewBinding implements Unbinder {
    private HdrSettingActivity target;

    private View hdrAutoView;

    private View hdrOpenView;

    private View hdrTipView;

    private View hdrCloseView;

    private View backView;

    public HdrSettingActivity_ViewBinding(HdrSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HdrSettingActivity_ViewBinding(final HdrSettingActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'title'", TextView.class);
        // Stored as a plain View, so no type cast or check is done for main_body.
        target.mainBody = Utils.findRequiredView(source, R.id.main_body, "field 'mainBody'");
        view = Utils.findRequiredView(source, R.id.hdr_auto, "field 'hdrAuto' and method 'clickAutoHDR'");
        // findRequiredView already returns a View, so hdrAuto is assigned without castView.
        target.hdrAuto = view;
        hdrAutoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAutoHDR();
            }
        });
        // The hdr_open view forwards to clickNightPlan and hdr_close below to clickCustomPlan;
        // when tracing a tap, follow these calls rather than the id names.
        view = Utils.findRequiredView(source, R.id.hdr_open, "field 'hdrOpen' and method 'clickNightPlan'");
        target.hdrOpen = view;
        hdrOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickNightPlan();
            }
        });
        view = Utils.findRequiredView(source, R.id.hdr_tip, "field 'hdrTip' and method 'clickHdrTip'");
        target.hdrTip = view;
        hdrTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickHdrTip();
            }
        });
        // hdr_close has no activity field; only its listener refers to it, and hdrCloseView keeps
        // it for unbind.
        view = Utils.findRequiredView(source, R.id.hdr_close, "method 'clickCustomPlan'");
        hdrCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCustomPlan();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        HdrSettingActivity target = this.target;
        // Guards against a second unbind, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.mainBody = null;
        target.hdrAuto = null;
        target.hdrOpen = null;
        target.hdrTip = null;

        // All five listeners are cleared, including those on views the activity never held a field
        // for.
        hdrAutoView.setOnClickListener(null);
        hdrAutoView = null;
        hdrOpenView.setOnClickListener(null);
        hdrOpenView = null;
        hdrTipView.setOnClickListener(null);
        hdrTipView = null;
        hdrCloseView.setOnClickListener(null);
        hdrCloseView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
