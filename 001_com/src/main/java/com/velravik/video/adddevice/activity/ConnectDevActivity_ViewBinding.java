/*
 * Wires ConnectDevActivity's annotated fields to views in its layout and sends clicks on the back
 * and cancel buttons to onClickBackBtn and onCancelConn; unbind reverses both. Each view is found
 * by ID under the source view and cast to the field's type. A missing or mistyped view throws,
 * with the field name in the message. The two clickable views are kept in view7f0a0676 and
 * view7f0a0161 so their listeners can be cleared.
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

public class ConnectDevActivity_ViewBinding implements Unbinder {
    private ConnectDevActivity target;

    private View view7f0a0676;
    private View view7f0a0161;

    /**
     * Searches from the window's decor view, so setContentView must have run before binding.
     */
    public ConnectDevActivity_ViewBinding(ConnectDevActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConnectDevActivity_ViewBinding(final ConnectDevActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imgbtn_action_bar_left, "field 'mBackBtn' and method 'onClickBackBtn'");
        target.mBackBtn = Utils.castView(view, R.id.imgbtn_action_bar_left, "field 'mBackBtn'", ImageView.class);
        view7f0a0676 = view;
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
        target.mProgressTv = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mProgressTv'", TextView.class);
        target.mDevIdTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_id, "field 'mDevIdTv'", TextView.class);
        target.mDevModelTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_model, "field 'mDevModelTv'", TextView.class);
        target.mDevCompanyTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_company, "field 'mDevCompanyTv'", TextView.class);
        // The cancel button is both a field and a click target, so one lookup supplies both.
        view = Utils.findRequiredView(source, R.id.btn_cancel_connection, "field 'mCancelConnBtn' and method 'onCancelConn'");
        target.mCancelConnBtn = Utils.castView(view, R.id.btn_cancel_connection, "field 'mCancelConnBtn'", Button.class);
        view7f0a0161 = view;
        // Debounced like the back button, so a fast double tap calls onCancelConn, and with it
        // AppHomeActivity.toMainActivity, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelConn();
            }
        });
        target.mDevLogo = Utils.findRequiredViewAsType(source, R.id.iv_dev_logo, "field 'mDevLogo'", ImageView.class);
        // tvCon and tvNet are plain text fields with no click handling.
        target.tvCon = Utils.findRequiredViewAsType(source, R.id.tv_adddev_connection, "field 'tvCon'", TextView.class);
        target.tvNet = Utils.findRequiredViewAsType(source, R.id.tv_adddev_net, "field 'tvNet'", TextView.class);
    }

    @Override
    public void unbind() {
        ConnectDevActivity target = this.target;
        // Calling unbind twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackBtn = null;
        target.mTitle = null;
        target.mInstallBtn = null;
        target.mNetworkBtn = null;
        target.mConnectionBtn = null;
        target.mProgressTv = null;
        target.mDevIdTv = null;
        target.mDevModelTv = null;
        target.mDevCompanyTv = null;
        target.mCancelConnBtn = null;
        target.mDevLogo = null;
        target.tvCon = null;
        target.tvNet = null;

        // Both listeners are removed, so neither clickable view still refers to the activity
        // through its anonymous listener.
        view7f0a0676.setOnClickListener(null);
        view7f0a0676 = null;
        view7f0a0161.setOnClickListener(null);
        view7f0a0161 = null;
    }
}
