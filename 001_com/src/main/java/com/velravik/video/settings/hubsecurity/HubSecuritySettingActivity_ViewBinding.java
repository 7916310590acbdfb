/*
 * Wires HubSecuritySettingActivity's views and click handlers by resource id. The constructor
 * looks up two text views and four clickable rows under the given root. It assigns the text views
 * to the activity's fields and gives each row a debouncing listener that calls the matching
 * activity method. The rows are kept in fields so unbind can remove their listeners; unbind clears
 * everything and can succeed only once.
 */
package com.velravik.video.settings.hubsecurity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class HubSecuritySettingActivity_ViewBinding implements Unbinder {
    private HubSecuritySettingActivity target;

    private View view2131363157;
    private View view2131363159;
    private View view2131362687;
    private View view2131362691;

    public HubSecuritySettingActivity_ViewBinding(HubSecuritySettingActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set; the
        // activity binds right after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public HubSecuritySettingActivity_ViewBinding(final HubSecuritySettingActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups make binding fail when a view is missing or has another type, rather
        // than leaving the field null.
        target.motionTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_security_motion_tv, "field 'motionTv'", TextView.class);
        target.soundTv = Utils.findRequiredViewAsType(source, R.id.velravik_setting_security_sound_tv, "field 'soundTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hub_security_mode_control_rl, "method 'onClickDefence'");
        // Kept only so unbind can detach this row's listener.
        view2131363157 = view;
        // The debouncing listener drops a click that arrives while another is still pending, so a
        // double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDefence();
            }
        });
        view = Utils.findRequiredView(source, R.id.hub_security_title_back, "method 'onClickBack'");
        view2131363159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        // The motion and sound rows have only click handlers; their labels are the separately
        // bound text views.
        view = Utils.findRequiredView(source, R.id.velravik_setting_security_motion_rl, "method 'onClickMotion'");
        view2131362687 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMotion();
            }
        });
        view = Utils.findRequiredView(source, R.id.velravik_setting_security_sound_rl, "method 'onClickSound'");
        view2131362691 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSound();
            }
        });
    }

    @Override
    public void unbind() {
        HubSecuritySettingActivity target = this.target;
        // A second unbind call fails here, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are released, so a failure partway through still
        // blocks a repeated unbind.
        this.target = null;

        target.motionTv = null;
        target.soundTv = null;

        // Removing listeners stops the views from holding the handlers, which capture the
        // activity.
        view2131363157.setOnClickListener(null);
        view2131363157 = null;
        view2131363159.setOnClickListener(null);
        view2131363159 = null;
        view2131362687.setOnClickListener(null);
        view2131362687 = null;
        view2131362691.setOnClickListener(null);
        view2131362691 = null;
    }
}
