/*
 * Connects AboutSettingActivity to its layout. The constructor looks up each required view by id,
 * stores most of them in the activity's fields, and attaches click listeners that forward taps to
 * the activity's handler methods. Views that get a handler are also kept in this object's private
 * fields so unbind can remove their listeners later. The views must already exist when the
 * constructor runs, and unbind reverses the work and may be called only once per instance.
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

public class AboutSettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets this to null, and that is how a second
     * unbind call is detected.
     */
    private AboutSettingActivity target;

    /**
     * Views held only so unbind can clear their click listeners; for the back, feedback, terms,
     * privacy, logo and name views the activity has no field of its own, so these are the only
     * references kept to them.
     */
    private View resetView;

    private View restartView;

    private View declineTosView;

    private View backView;

    private View feedbackView;

    private View termsView;

    private View privacyView;

    private View logoView;

    private View corporateNameView;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set or
     * every required lookup below fails.
     */
    public AboutSettingActivity_ViewBinding(AboutSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutSettingActivity_ViewBinding(final AboutSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent, so a layout missing any bound id fails here instead of leaving a null field.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.velravik_reset_rl, "field 'resetItem' and method 'onClickReset'");
        // castView checks that the found view is a NormalSettingItem; a different widget type
        // under this id throws instead of being assigned.
        target.resetItem = Utils.castView(view, R.id.velravik_reset_rl, "field 'resetItem'", NormalSettingItem.class);
        resetView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread runs its posted re-enable, so a quick double tap does not call onClickReset twice
        // in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickReset();
            }
        });
        view = Utils.findRequiredView(source, R.id.velravik_restart_device_rl, "field 'restartItem' and method 'onClickRestart'");
        target.restartItem = Utils.castView(view, R.id.velravik_restart_device_rl, "field 'restartItem'", NormalSettingItem.class);
        restartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRestart();
            }
        });
        target.ll_feedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'll_feedback'", LinearLayout.class);
        target.settingAboutMain = Utils.findRequiredViewAsType(source, R.id.setting_about_main, "field 'settingAboutMain'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.item_decline_tos, "field 'llItemDeclineTos' and method 'onClickDenyService'");
        target.llItemDeclineTos = Utils.castView(view, R.id.item_decline_tos, "field 'llItemDeclineTos'", LinearLayout.class);
        declineTosView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDenyService();
            }
        });
        target.tosRegion = Utils.findRequiredViewAsType(source, R.id.setting2_region_decline_tos, "field 'tosRegion'", LinearLayout.class);
        target.restartResetRegion = Utils.findRequiredViewAsType(source, R.id.setting2_region_restart_reset, "field 'restartResetRegion'", LinearLayout.class);
        // The back arrow is bound to a handler only; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback_item, "method 'feedback'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.feedback();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_tos, "method 'onClickTermService'");
        termsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTermService();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_privacy, "method 'onClickPrivacy'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPrivacy();
            }
        });
        view = Utils.findRequiredView(source, R.id.garviza_logo, "method 'onClickLogoImage'");
        logoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogoImage();
            }
        });
        view = Utils.findRequiredView(source, R.id.corporate_name, "method 'onClickName'");
        corporateNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickName();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before this.target is cleared so the activity's fields below can still
        // be nulled.
        AboutSettingActivity target = this.target;
        // A second unbind finds target null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its bound views, so nothing in the activity points at
        // them after unbind.
        target.title = null;
        target.resetItem = null;
        target.restartItem = null;
        target.ll_feedback = null;
        target.settingAboutMain = null;
        target.llItemDeclineTos = null;
        target.tosRegion = null;
        target.restartResetRegion = null;

        // Removing each listener matters because the anonymous listeners capture target; left
        // attached, any of these views would keep a path to the activity.
        resetView.setOnClickListener(null);
        resetView = null;
        restartView.setOnClickListener(null);
        restartView = null;
        declineTosView.setOnClickListener(null);
        declineTosView = null;
        backView.setOnClickListener(null);
        backView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        termsView.setOnClickListener(null);
        termsView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        logoView.setOnClickListener(null);
        logoView = null;
        corporateNameView.setOnClickListener(null);
        corporateNameView = null;
    }
}
