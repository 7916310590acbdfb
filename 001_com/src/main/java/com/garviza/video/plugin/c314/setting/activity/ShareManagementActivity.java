/*
 * Shows a share-management screen for one device, whose id arrives as an intent extra, with one
 * advanced-permission switch driven by a presenter. The activity serves as the presenter's view.
 * onResume and the reload link ask the presenter for the permission, flipping the switch calls
 * setIxraLiaSharePermission, and the presenter reports back through the four callbacks below. A
 * StatusSwitch wraps the progress animation, switch and reload link, and is told which state to
 * show: 0 before each fetch and 2 when a fetch fails. ButterKnife binding must happen in onCreate
 * before any bound view is touched.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.share.IxraLiaSharePermissionPresenter;
import com.garviza.video.plugin.c314.setting.share.IxraLiaSharePermissionPresenterImpl;
import com.garviza.video.plugin.c314.setting.share.IxraLiaSharePermissionView;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;
import com.garviza.video.plugin.c314.setting.widget.StatusSwitch;
import com.velravik.video.base.context.BaseActivity;

public class ShareManagementActivity extends BaseActivity implements IxraLiaSharePermissionView {
    private String deviceId;
    IxraLiaSharePermissionPresenter presenter;
    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;
    @BindView(R.id.advance_permission_progress)
    HMLoadingAnimView advanceProgress;
    @BindView(R.id.advance_permission_switch)
    Switch advanceSwitch;
    /**
     * Not bound by annotation. It is built in onCreate from the three bound views, so it is null
     * until then.
     */
    StatusSwitch advancePermissionSwitch;
    @BindView(R.id.advance_permission_reload)
    TextView advanceReload;

    /**
     * Kept in a field so onSetPlugSharePermissionFail can detach it and later attach the same
     * instance again.
     */
    private CompoundButton.OnCheckedChangeListener listener;

    @OnClick(R.id.img_titlebar_left)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.advance_permission_reload)
    void onClickAdvanceReload() {
        // If the activity was started without the device-id extra, this click does nothing.
        if (presenter != null && deviceId != null) {
            presenter.getIxraLiaSharePermission(1005, deviceId);
            // State 0 is shown right after the request goes out, the same pairing onResume uses.
            advancePermissionSwitch.setStatusSwitchShow(advancePermissionSwitch, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_share_management);
        // Must follow setContentView, because the binding looks views up in the window's decor
        // view, and the lines below read tvTitle and the switch views.
        ButterKnife.bind(this);

        tvTitle.setText(R.string.setting_share_manage);
        // Written by startActivity below under the same key, and null if the activity was started
        // without it.
        deviceId = getIntent().getStringExtra("device_id");
        presenter = new IxraLiaSharePermissionPresenterImpl(this);
        advancePermissionSwitch = new StatusSwitch(advanceProgress, advanceSwitch, advanceReload);
        // Forwards every checked change to the presenter with the new state while the listener is
        // attached, whether the user or setChecked caused it. The trailing 1 is passed through
        // unchanged.
        listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (presenter != null && deviceId != null) {
                    presenter.setIxraLiaSharePermission(1005, deviceId, isChecked, 1);
                }
            }
        };
        advanceSwitch.setOnCheckedChangeListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the switch is refreshed from the presenter
        // each time the screen becomes visible, not only after creation.
        presenter.getIxraLiaSharePermission(1005, deviceId);
        advancePermissionSwitch.setStatusSwitchShow(advancePermissionSwitch, 0);
    }

    /**
     * Entry point for callers; it stores the device id under the key onCreate reads.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, ShareManagementActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onGetPlugSharePermissionSuccess(boolean defaultPermission, boolean currentPermission) {
    }

    @Override
    public void onGetPlugSharePermissionFail() {
        // A failed fetch moves the wrapper to state 2; onClickAdvanceReload requests again and
        // resets it to 0.
        advancePermissionSwitch.setStatusSwitchShow(advancePermissionSwitch, 2);
    }

    @Override
    public void onSetPlugSharePermissionSuccess(int sharedByChoice) {
    }

    @Override
    public void onSetPlugSharePermissionFail(boolean setTo) {
        // Revert the switch without triggering the listener again
        advanceSwitch.setOnCheckedChangeListener(null);
        // setTo is the value that failed to apply, so the switch returns to its opposite; for
        // example, a failed attempt to turn it on (true) leaves it unchecked.
        advanceSwitch.setChecked(!setTo);
        // Reattaching afterwards lets later user toggles reach the presenter again; leaving the
        // listener null would drop them without notice.
        advanceSwitch.setOnCheckedChangeListener(listener);
    }
}
