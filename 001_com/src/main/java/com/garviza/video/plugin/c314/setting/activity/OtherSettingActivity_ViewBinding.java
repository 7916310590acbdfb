/*
 * Connects OtherSettingActivity to its layout, in the form of a ButterKnife binding. The
 * constructor looks up each required view by id, stores it in the activity's field, and attaches
 * debouncing click listeners that forward to the activity's handler methods. unbind reverses this:
 * it clears the fields and listeners, and can run only once.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;

public class OtherSettingActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null means the bindings were already cleared.
     */
    private OtherSettingActivity target;

    /**
     * The clicked views are kept so that unbind can remove their listeners.
     */
    private View resetView;
    private View restartView;
    private View backView;
    private View voiceControlView;
    private View guideView;
    private View aboutView;

    public OtherSettingActivity_ViewBinding(OtherSettingActivity target) {
        // The window's decor view is the lookup root, so the activity must have called
        // setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    public OtherSettingActivity_ViewBinding(final OtherSettingActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails if the id is missing from the layout; the quoted text names the
        // field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'title'", TextView.class);
        target.mCellularAutoPlayView = Utils.findRequiredViewAsType(source, R.id.s2_others_setting_cellular_auto_play_rl, "field 'mCellularAutoPlayView'", SwitchableSettingItem.class);
        // This view fills a field and also takes a click handler, so it is found once and cast
        // separately.
        view = Utils.findRequiredView(source, R.id.velravik_reset_rl, "field 'resetItem' and method 'onClickReset'");
        target.resetItem = Utils.castView(view, R.id.velravik_reset_rl, "field 'resetItem'", NormalSettingItem.class);
        resetView = view;
        // The debouncing listener drops clicks that come in rapid succession, so one tap opens one
        // dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickReset();
            }
        });
        target.pluginVersion = Utils.findRequiredViewAsType(source, R.id.plugin_version, "field 'pluginVersion'", NormalSettingItem.class);
        view = Utils.findRequiredView(source, R.id.velravik_restart_device_rl, "field 'restartItem' and method 'onClickRestart'");
        target.restartItem = Utils.castView(view, R.id.velravik_restart_device_rl, "field 'restartItem'", NormalSettingItem.class);
        restartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickRestart();
            }
        });
        target.restartResetRegion = Utils.findRequiredViewAsType(source, R.id.setting2_region_restart_reset, "field 'restartResetRegion'", LinearLayout.class);
        // The remaining views have click handlers only, with no field in the activity.
        view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.s2_others_setting_voice_control_rl, "method 'onClickVoice'");
        voiceControlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickVoice();
            }
        });
        view = Utils.findRequiredView(source, R.id.s2_others_setting_manual_rl, "method 'onClickGuide'");
        guideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickGuide();
            }
        });
        view = Utils.findRequiredView(source, R.id.s2_others_setting_about_rl, "method 'onClickAbout'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickAbout();
            }
        });
    }

    @Override
    public void unbind() {
        OtherSettingActivity target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.mCellularAutoPlayView = null;
        target.resetItem = null;
        target.pluginVersion = null;
        target.restartItem = null;
        target.restartResetRegion = null;

        // Removing the listeners ensures the views no longer point back to the activity through
        // them.
        resetView.setOnClickListener(null);
        resetView = null;
        restartView.setOnClickListener(null);
        restartView = null;
        backView.setOnClickListener(null);
        backView = null;
        voiceControlView.setOnClickListener(null);
        voiceControlView = null;
        guideView.setOnClickListener(null);
        guideView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
    }
}
