/*
 * Connects WifiSettingActivity's annotated fields and handlers to the views of a layout using
 * ButterKnife's helpers. The constructor looks up each view id and assigns the view to the
 * activity's field. Where the activity has a click or editor handler, it also installs a listener
 * that forwards to that handler, and it keeps those views here so unbind can detach them. unbind
 * may run only once: it clears the activity's view fields, removes those listeners and drops its
 * own references.
 */
package com.velravik.video.adddevice.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class WifiSettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already undone.
     */
    private WifiSettingActivity  target;

    /**
     * Views that received a listener, kept so that unbind can remove it.
     */
    private View                 backBtnView;
    private View                 nextBtnView;
    private View                 wifiPwdView;
    private View                 eyeControlView;
    private View                 wireAddClickView;
    private View                 knowMoreView;

    /**
     * Binds against the activity's decor view, so every id must be present in the window's layout.
     */
    public WifiSettingActivity_ViewBinding(WifiSettingActivity  target) {
        this(target, target.getWindow().getDecorView());
    }

    public WifiSettingActivity_ViewBinding(final WifiSettingActivity  target, View source) {
        this.target = target;

        View                 view;
        // findRequiredView throws when the id is missing; the description string names the field
        // and method for that error.
        view = Utils.findRequiredView(source, R.id.imgbtn_action_bar_left, "field 'mBackBtn' and method 'onClickBack'");
        target.mBackBtn = Utils.castView(view, R.id.imgbtn_action_bar_left, "field 'mBackBtn'", ImageView.class);
        backBtnView = view;
        // Debouncing listeners drop repeat clicks that arrive in quick succession, so a fast
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View  p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNextBtn' and method 'onClickSendWifiAirLink'");
        target.mNextBtn = Utils.castView(view, R.id.btn_next, "field 'mNextBtn'", Button.class);
        nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View  p0) {
                target.onClickSendWifiAirLink();
            }
        });
        // The SSID field gets no listener, so only its reference is stored.
        target.mSsidEditText = Utils.findRequiredViewAsType(source, R.id.et_ssid, "field 'mSsidEditText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_wifi_psd, "field 'mWifiPwdEditText' and method 'onWifiPswInputOk'");
        target.mWifiPwdEditText = Utils.castView(view, R.id.et_wifi_psd, "field 'mWifiPwdEditText'", EditText.class);
        wifiPwdView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView  p0, int p1, KeyEvent p2) {
                return target.onWifiPswInputOk(p0, p1, p2);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_eye_control, "field 'mEyeControlBtn' and method 'controlPwdVisibility'");
        target.mEyeControlBtn = Utils.castView(view, R.id.iv_eye_control, "field 'mEyeControlBtn'", ImageView.class);
        eyeControlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View  p0) {
                target.controlPwdVisibility();
            }
        });
        view = Utils.findRequiredView(source, R.id.wire_added, "field 'wireAddView' and method 'onClickWireAdd'");
        // No cast is needed because wireAddView is declared as a plain View.
        target.wireAddView = view;
        wireAddClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View  p0) {
                target.onClickWireAdd();
            }
        });
        target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan_qr, "field 'tvScan'", TextView.class);
        target.tvWire = Utils.findRequiredViewAsType(source, R.id.tv_wire_add, "field 'tvWire'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_knowmore, "field 'tvKnowmore' and method 'onClickKnowmore'");
        target.tvKnowmore = Utils.castView(view, R.id.tv_knowmore, "field 'tvKnowmore'", TextView.class);
        knowMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View  p0) {
                target.onClickKnowmore();
            }
        });
        // The remaining layout containers are bound without listeners; the activity only toggles
        // their visibility.
        target.resetRl = Utils.findRequiredViewAsType(source, R.id.img_reset_tip, "field 'resetRl'", RelativeLayout.class);
        target.edtWifiRl = Utils.findRequiredViewAsType(source, R.id.edt_wifi_rl, "field 'edtWifiRl'", RelativeLayout.class);
        target.wifiRl = Utils.findRequiredViewAsType(source, R.id.wifi_rl, "field 'wifiRl'", RelativeLayout.class);
        target.tvInstall = Utils.findRequiredViewAsType(source, R.id.tv_install_alert, "field 'tvInstall'", TextView.class);
    }

    @Override
    public void unbind() {
        WifiSettingActivity  target = this.target;
        // A second unbind throws rather than clearing fields that are already null.
        if (target ==  null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to the views.
        target.mBackBtn = null;
        target.mNextBtn = null;
        target.mSsidEditText = null;
        target.mWifiPwdEditText = null;
        target.mTitle = null;
        target.mEyeControlBtn = null;
        target.wireAddView = null;
        target.tvScan = null;
        target.tvWire = null;
        target.tvKnowmore = null;
        target.resetRl = null;
        target.edtWifiRl = null;
        target.wifiRl = null;
        target.tvInstall = null;

        // Removing each listener breaks the reference from the view back to the activity.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
        ((TextView) wifiPwdView).setOnEditorActionListener(null);
        wifiPwdView = null;
        eyeControlView.setOnClickListener(null);
        eyeControlView = null;
        wireAddClickView.setOnClickListener(null);
        wireAddClickView = null;
        knowMoreView.setOnClickListener(null);
        knowMoreView = null;
    }
}
