/*
 * ButterKnife binding for SpecialCloudAndSDActivity. It finds views by id under a root view and
 * assigns them to the activity's fields, and it wires three of them to debounced click methods on
 * the activity. Those three views are also kept in this object so unbind can detach their
 * listeners. unbind nulls every assigned field and may run only once.
 */
package com.garviza.video.plugin.c314.cloudsd;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.common.view.RoundImageView;

public class SpecialCloudAndSDActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null; a null value also marks the binding as already cleared.
     */
    private SpecialCloudAndSDActivity target;

    private View viewMoreCmd;

    private View viewBack;

    private View viewCaptureThumb;

    public SpecialCloudAndSDActivity_ViewBinding(SpecialCloudAndSDActivity target) {
        // The window's decor view is the root, so any view in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public SpecialCloudAndSDActivity_ViewBinding(final SpecialCloudAndSDActivity target, View source) {
        this.target = target;

        // The find method throws if the id is absent or the view has another type. The quoted text
        // names the field in that error.
        target.btnLeftFrag = Utils.findRequiredViewAsType(source, R.id.btn_left_frag, "field 'btnLeftFrag'", CheckBox.class);
        target.btnRightFrag = Utils.findRequiredViewAsType(source, R.id.btn_right_frag, "field 'btnRightFrag'", CheckBox.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'mViewPager'", RelativeLayout.class);
        target.mRlTitleBar = Utils.findRequiredView(source, R.id.rl_portrait_title_bar, "field 'mRlTitleBar'");
        target.mRlFragChange = Utils.findRequiredView(source, R.id.rl_frag_change, "field 'mRlFragChange'");
        // One view backs both a field and a click method, so it is found first and then cast. The
        // message names both uses.
        View view = Utils.findRequiredView(source, R.id.btn_more_cmd, "field 'btnCloud' and method 'onClickCloud'");
        target.btnCloud = Utils.castView(view, R.id.btn_more_cmd, "field 'btnCloud'", ImageView.class);
        // Kept so unbind can remove the listener from this view.
        viewMoreCmd = view;
        // The debouncing listener filters rapid repeated clicks before it calls the activity
        // method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCloud();
            }
        });
        target.leftFrag = Utils.findRequiredView(source, R.id.left_frag, "field 'leftFrag'");
        target.rightFrag = Utils.findRequiredView(source, R.id.right_frag, "field 'rightFrag'");
        target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_dev_title, "field 'msgTitle'", TextView.class);
        // The local view variable is reused for each view that has a click listener.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClickBackBtn'");
        target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackBtn();
            }
        });
        target.captureThumbRl = Utils.findRequiredViewAsType(source, R.id.capture_thumb_rl, "field 'captureThumbRl'", RelativeLayout.class);
        target.rlCaptureThumbBg = Utils.findRequiredViewAsType(source, R.id.capture_thumb_bg, "field 'rlCaptureThumbBg'", RelativeLayout.class);
        target.tvCaptureThumb = Utils.findRequiredViewAsType(source, R.id.tv_capture_tip, "field 'tvCaptureThumb'", TextView.class);
        view = Utils.findRequiredView(source, R.id.capture_thumb, "field 'captureThumb' and method 'onClickCaptureThumb'");
        target.captureThumb = Utils.castView(view, R.id.capture_thumb, "field 'captureThumb'", RoundImageView.class);
        viewCaptureThumb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCaptureThumb();
            }
        });
    }

    @Override
    public void unbind() {
        SpecialCloudAndSDActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the binding counts as cleared from here on.
        this.target = null;

        target.btnLeftFrag = null;
        target.btnRightFrag = null;
        target.mViewPager = null;
        target.mRlTitleBar = null;
        target.mRlFragChange = null;
        target.btnCloud = null;
        target.leftFrag = null;
        target.rightFrag = null;
        target.msgTitle = null;
        target.mBtnBack = null;
        target.captureThumbRl = null;
        target.rlCaptureThumbBg = null;
        target.tvCaptureThumb = null;
        target.captureThumb = null;

        // Removing the listeners stops these views from keeping the anonymous listeners, which
        // hold the activity.
        viewMoreCmd.setOnClickListener(null);
        viewMoreCmd = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewCaptureThumb.setOnClickListener(null);
        viewCaptureThumb = null;
    }
}
