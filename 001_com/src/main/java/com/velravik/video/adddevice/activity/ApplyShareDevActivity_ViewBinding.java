/*
 * Connects ApplyShareDevActivity's annotated fields to views in its layout, routes the back
 * button's clicks to onClickBackBtn, and undoes both in unbind. Each view is looked up by ID under
 * the source view and cast to the field's type. A missing or wrongly typed view makes the lookup
 * throw, with the field name in the message. The back button view is kept in view7f0a0676 so its
 * listener can be removed later.
 */
package com.velravik.video.adddevice.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class ApplyShareDevActivity_ViewBinding implements Unbinder {
    private ApplyShareDevActivity target;

    private View view7f0a0676;

    /**
     * Uses the window's decor view as the root to search, so setContentView must already have run,
     * as it does in onCreate before binding.
     */
    public ApplyShareDevActivity_ViewBinding(ApplyShareDevActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ApplyShareDevActivity_ViewBinding(final ApplyShareDevActivity target, View source) {
        this.target = target;

        View view;
        // The back button is both a field and a click target, so it is looked up once and the same
        // view serves both uses.
        view = Utils.findRequiredView(source, R.id.imgbtn_action_bar_left, "field 'mBackBtn' and method 'onClickBackBtn'");
        target.mBackBtn = Utils.castView(view, R.id.imgbtn_action_bar_left, "field 'mBackBtn'", ImageView.class);
        view7f0a0676 = view;
        // DebouncingOnClickListener ignores further clicks until the first has been handled, so a
        // quick double tap calls onClickBackBtn only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackBtn();
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTitle'", TextView.class);
        target.mInstallBtn = Utils.findRequiredViewAsType(source, R.id.imgbtn_install, "field 'mInstallBtn'", ImageButton.class);
        target.mNetworkBtn = Utils.findRequiredViewAsType(source, R.id.imgbtn_network, "field 'mNetworkBtn'", ImageButton.class);
        target.mConnectionBtn = Utils.findRequiredViewAsType(source, R.id.imgbtn_connection, "field 'mConnectionBtn'", ImageButton.class);
        target.mDevIdTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_id, "field 'mDevIdTv'", TextView.class);
        target.mDevModelTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_model, "field 'mDevModelTv'", TextView.class);
        target.mDevCompanyTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_company, "field 'mDevCompanyTv'", TextView.class);
        target.mCancelConnBtn = Utils.findRequiredViewAsType(source, R.id.btn_cancel_connection, "field 'mCancelConnBtn'", Button.class);
        target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mProgressTv'", TextView.class);
        target.mOwnerAlertTv = Utils.findRequiredViewAsType(source, R.id.tv_wait_progress_title, "field 'mOwnerAlertTv'", TextView.class);
        target.mOwnerNameTv = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'mOwnerNameTv'", TextView.class);
        target.mDevLogo = Utils.findRequiredViewAsType(source, R.id.iv_dev_logo, "field 'mDevLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        ApplyShareDevActivity target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackBtn = null;
        target.mTitle = null;
        target.mInstallBtn = null;
        target.mNetworkBtn = null;
        target.mConnectionBtn = null;
        target.mDevIdTv = null;
        target.mDevModelTv = null;
        target.mDevCompanyTv = null;
        target.mCancelConnBtn = null;
        target.mProgressTv = null;
        target.mOwnerAlertTv = null;
        target.mOwnerNameTv = null;
        target.mDevLogo = null;

        // Removing the listener drops the anonymous listener's hold on target, so the view no
        // longer refers to the activity.
        view7f0a0676.setOnClickListener(null);
        view7f0a0676 = null;
    }
}
