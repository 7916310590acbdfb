/*
 * Connects MotionSensitivityActivity's annotated fields and click methods to its layout. The
 * constructor looks up each required view in the source view, casts it and stores it in the
 * activity. For the five clickable views it also installs a debounced click listener that calls
 * the matching activity method, and it keeps those views in fields here. unbind reverses this: it
 * clears the activity's view fields, removes every listener and drops the stored views. Calling
 * unbind a second time throws.
 */
package com.velravik.video.settings.doorbell;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class MotionSensitivityActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared on unbind. A null value means the bindings were already
     * released.
     */
    private MotionSensitivityActivity target;

    /**
     * Held, like the four fields below, only so unbind can remove the click listener installed on
     * that view.
     */
    private View view2131365051;
    private View view2131365050;
    private View view2131365052;
    private View view2131363990;
    private View view2131363414;

    public MotionSensitivityActivity_ViewBinding(MotionSensitivityActivity target) {
        // Searches from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public MotionSensitivityActivity_ViewBinding(final MotionSensitivityActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or the view has another type, and the
        // message names the field.
        target.bellSensitivityView = Utils.findRequiredViewAsType(source, R.id.bellSensitivityView, "field 'bellSensitivityView'", BellSensitivityView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.sb_bell_sensitivity_distance, "field 'seekBar'", SeekBar.class);
        // One lookup serves both the cast field and the click listener for this view.
        view = Utils.findRequiredView(source, R.id.tv_bell_sensitivity_middle, "field 'tvMiddle' and method 'onClickTvMiddle'");
        target.tvMiddle = Utils.castView(view, R.id.tv_bell_sensitivity_middle, "field 'tvMiddle'", TextView.class);
        view2131365051 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTvMiddle();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bell_sensitivity_left, "field 'tvLeft' and method 'onClickTvLeft'");
        target.tvLeft = Utils.castView(view, R.id.tv_bell_sensitivity_left, "field 'tvLeft'", TextView.class);
        view2131365050 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTvLeft();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bell_sensitivity_right, "field 'tvRight' and method 'onClickTvRight'");
        target.tvRight = Utils.castView(view, R.id.tv_bell_sensitivity_right, "field 'tvRight'", TextView.class);
        view2131365052 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTvRight();
            }
        });
        target.ivShadow = Utils.findRequiredViewAsType(source, R.id.iv_bell_sensitivity_shadow, "field 'ivShadow'", ImageView.class);
        // Back and save are click targets only; no activity field receives them.
        view = Utils.findRequiredView(source, R.id.motion_sensitivity_title_back, "method 'onClickBack'");
        view2131363990 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_sensitivity_save, "method 'onClickSaveSensitivity'");
        view2131363414 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSaveSensitivity();
            }
        });
    }

    @Override
    public void unbind() {
        MotionSensitivityActivity target = this.target;
        // Stops a second unbind before it reaches the cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bellSensitivityView = null;
        target.seekBar = null;
        target.tvMiddle = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.ivShadow = null;

        // Removes the listeners so these views no longer hold the activity through them.
        view2131365051.setOnClickListener(null);
        view2131365051 = null;
        view2131365050.setOnClickListener(null);
        view2131365050 = null;
        view2131365052.setOnClickListener(null);
        view2131365052 = null;
        view2131363990.setOnClickListener(null);
        view2131363990 = null;
        view2131363414.setOnClickListener(null);
        view2131363414 = null;
    }
}
