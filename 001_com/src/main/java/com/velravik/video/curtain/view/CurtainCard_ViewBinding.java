/*
 * Connects CurtainCard's annotated fields to views in its inflated layout and routes clicks on the
 * share button and network-config text to its onClick. The constructor looks up every required
 * view by id and fails if one is missing or has the wrong type. The two clickable views are kept
 * in fields so that unbind can detach their listeners. unbind nulls each field and may run only
 * once.
 */
package com.velravik.video.curtain.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.velravik.ui.SeekBar;
import com.velravik.ui.SmartCurtain;

public class CurtainCard_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private CurtainCard target;
    /**
     * Share view, kept so unbind can remove its click listener.
     */
    private View view2131364648;
    /**
     * Network-config view, kept for the same reason.
     */
    private View view2131364911;

    public CurtainCard_ViewBinding(CurtainCard target) {
        // Uses the card itself as the root to search, since init inflates the layout into the
        // card.
        this(target, target);
    }

    public CurtainCard_ViewBinding(final CurtainCard target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is not a SmartCurtain; the quoted text names the
        // field in that error.
        target.mSmartCurtain = Utils.findRequiredViewAsType(source, R.id.curtain, "field 'mSmartCurtain'", SmartCurtain.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
        target.mStatusClosed = Utils.findRequiredViewAsType(source, R.id.status_closed, "field 'mStatusClosed'", TextView.class);
        target.mStatusOpened = Utils.findRequiredViewAsType(source, R.id.status_opened, "field 'mStatusOpened'", TextView.class);
        // Found first as a plain View so the same instance can be cast into the field and given a
        // click listener.
        view = Utils.findRequiredView(source, R.id.share, "field 'mShare' and method 'onClick'");
        target.mShare = Utils.castView(view, R.id.share, "field 'mShare'", ImageButton.class);
        view2131364648 = view;
        // The debouncing listener filters rapid repeat taps before forwarding to the card's
        // onClick, which tells the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mFrom = Utils.findRequiredViewAsType(source, R.id.from, "field 'mFrom'", TextView.class);
        target.mUser = Utils.findRequiredViewAsType(source, R.id.user, "field 'mUser'", TextView.class);
        target.mController = Utils.findRequiredViewAsType(source, R.id.controller, "field 'mController'", RelativeLayout.class);
        target.mNetAlertTv = Utils.findRequiredViewAsType(source, R.id.tips_body, "field 'mNetAlertTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tips_footer, "field 'mNetConfigTv' and method 'onClick'");
        target.mNetConfigTv = Utils.castView(view, R.id.tips_footer, "field 'mNetConfigTv'", TextView.class);
        view2131364911 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mBadNetworkTips = Utils.findRequiredViewAsType(source, R.id.bad_network_tips, "field 'mBadNetworkTips'", RelativeLayout.class);
        target.mDevAliasTv = Utils.findRequiredViewAsType(source, R.id.tv_dev_alias, "field 'mDevAliasTv'", TextView.class);
        target.mProgressHint = Utils.findRequiredViewAsType(source, R.id.progress_hint, "field 'mProgressHint'", TextView.class);
        target.updatingFirmwareRl = Utils.findRequiredViewAsType(source, R.id.updating_firmware_rl, "field 'updatingFirmwareRl'", RelativeLayout.class);
        target.failFirmware = Utils.findRequiredViewAsType(source, R.id.fail_firmware_rl, "field 'failFirmware'", RelativeLayout.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.bt_firmware_cancel, "field 'tvCancel'", TextView.class);
        target.tvRetry = Utils.findRequiredViewAsType(source, R.id.bt_firmware_retry, "field 'tvRetry'", TextView.class);
    }

    @Override
    public void unbind() {
        CurtainCard target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the card's hold on the views; touching them afterwards
        // throws NullPointerException.
        target.mSmartCurtain = null;
        target.mSeekBar = null;
        target.mStatusClosed = null;
        target.mStatusOpened = null;
        target.mShare = null;
        target.mFrom = null;
        target.mUser = null;
        target.mController = null;
        target.mNetAlertTv = null;
        target.mNetConfigTv = null;
        target.mBadNetworkTips = null;
        target.mDevAliasTv = null;
        target.mProgressHint = null;
        target.updatingFirmwareRl = null;
        target.failFirmware = null;
        target.tvCancel = null;
        target.tvRetry = null;

        // Clearing the listeners stops the views from holding references back to the card.
        view2131364648.setOnClickListener(null);
        view2131364648 = null;
        view2131364911.setOnClickListener(null);
        view2131364911 = null;
    }
}
