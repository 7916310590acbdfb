/*
 * Shows and edits the sharing permissions of one device, named by the "device_id" extra. A
 * PlugSharePermissionPresenter is built with this activity as its PlayerController, and the
 * activity sends each request through it. The PlayerController methods below move each
 * SwitchableSettingItem to LOADED or FAILED after a change has set it to LOADING. Two basic
 * switches are always shown, and two more appear only when ProductFeature reports support for more
 * setting permissions. That same flag decides whether a basic switch change sends one item or all
 * four.
 */
package com.garviza.common.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.databinding.ActivitySetting2ShareManageBinding;
import com.garviza.common.view.SwitchableSettingItem;
import com.lanlevio.adapter.lemon.PlayerController;
import com.lanlevio.adapter.lemon.PlugSharePermissionPresenter;
import com.lanlevio.adapter.lemon.ResultCallback7;
import com.velravik.sdk.utils.device.ProductFeature;

public class ShareManageActivity extends BaseActivity implements PlayerController {
    public static final String TAG = "ShareManageActivity";
    /**
     * Item positions sent with a single-switch change: 1 goes with permissionTalk and 0 with
     * permissionCtrl, the same pairing that seekTo uses for its modes.
     */
    public static final int ITEM_POSITION_1 = 1;
    public static final int ITEM_POSITION_0 = 0;
    /**
     * Replaced in onCreate by the "device_id" extra, which is null if the intent does not carry
     * it.
     */
    public String deviceId = "DEVICE_ID";
    public ResultCallback7 presenter;
    public boolean supportsMorePermission;
    public ActivitySetting2ShareManageBinding binding;

    public static void startActivity(Context context, String str) {
        Intent intent = new Intent(context, ShareManageActivity.class);
        intent.putExtra("device_id", str);
        context.startActivity(intent);
    }

    private void onBackClick(View view) {
        goBack();
    }

    public final void bindBackButton() {
        binding.titlebar.leftIcon.setOnClickListener(this::onBackClick);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ActivitySetting2ShareManageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titlebar.titleTextview.setText(R.string.share_manage);
        deviceId = getIntent().getStringExtra("device_id");
        presenter = new PlugSharePermissionPresenter(this);
        // Read once here; the later listener and callback branches all depend on this value.
        supportsMorePermission = ProductFeature.get().isSupportMoreSettingPermission();
        if (supportsMorePermission) {
            binding.newPermissionLayout.setVisibility(View.VISIBLE);
            binding.tvBaseHint.setText(R.string.setting_share_basic_permission_desc_2);
        } else {
            binding.newPermissionLayout.setVisibility(View.GONE);
        }
        setNeedUpdateWidthView(binding.shareManageMain);

        bindBackButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onFailed(1005, deviceId);
        binding.permissionTalk.setEventListener(new SwitchableSettingItem.SettingItemListener() {
            @Override
            public void onClicked(SwitchableSettingItem item) {
                // Each item goes to LOADING before its request, and the controller callbacks below
                // set LOADED or FAILED.
                item.setState(SwitchableSettingItem.State.LOADING);
                presenter.onFailed(1005, deviceId);
            }

            @Override
            public void onCheckChanged(SwitchableSettingItem item, boolean checked) {
                item.setState(SwitchableSettingItem.State.LOADING);
                // When more permissions are supported, all four switches are sent together;
                // otherwise only this switch's new value is sent, with ITEM_POSITION_1.
                if (supportsMorePermission) {
                    submitPermissions();
                }else {
                    presenter.onStatus(1006, deviceId, checked, ITEM_POSITION_1);
                }
            }
        });
        binding.permissionCtrl.setEventListener(new SwitchableSettingItem.SettingItemListener() {
            @Override
            public void onClicked(SwitchableSettingItem item) {
                item.setState(SwitchableSettingItem.State.LOADING);
                presenter.onFailed(1005, deviceId);
            }

            @Override
            public void onCheckChanged(SwitchableSettingItem item, boolean checked) {
                item.setState(SwitchableSettingItem.State.LOADING);
                // Same rule as the talk switch, but the single-item request carries
                // ITEM_POSITION_0.
                if (supportsMorePermission) {
                    submitPermissions();
                }else {
                    presenter.onStatus(1006, deviceId, checked, ITEM_POSITION_0);
                }
            }
        });
        binding.s2ShareAdvancePermissionItem.setEventListener(new SwitchableSettingItem.SettingItemListener() {
            @Override
            public void onClicked(SwitchableSettingItem item) {
                item.setState(SwitchableSettingItem.State.LOADING);
                presenter.onFailed(1005, deviceId);
            }

            @Override
            public void onCheckChanged(SwitchableSettingItem item, boolean checked) {
                // These two items are only visible when more permissions are supported, so they
                // always send all four values.
                item.setState(SwitchableSettingItem.State.LOADING);
                submitPermissions();
            }
        });
        binding.s2ShareLocalPermissionItem.setEventListener(new SwitchableSettingItem.SettingItemListener() {
            @Override
            public void onClicked(SwitchableSettingItem item) {
                item.setState(SwitchableSettingItem.State.LOADING);
                presenter.onFailed(1005, deviceId);
            }

            @Override
            public void onCheckChanged(SwitchableSettingItem item, boolean checked) {
                item.setState(SwitchableSettingItem.State.LOADING);
                submitPermissions();
            }
        });
    }

    /**
     * Sends the current state of all four switches as 1 or 0, in the order talk, ctrl, advanced,
     * local. This order differs from configureControls, whose first parameter goes to
     * permissionCtrl.
     */
    public final void submitPermissions() {
        boolean isBasicSecondChecked = binding.permissionTalk.getSwitchChecked();
        boolean isBasicFirstChecked = binding.permissionCtrl.getSwitchChecked();
        boolean isMoreFirstChecked = binding.s2ShareAdvancePermissionItem.getSwitchChecked();
        boolean isMoreSecondChecked = binding.s2ShareLocalPermissionItem.getSwitchChecked();
        presenter.onProgress(1006,
                deviceId,
                isBasicSecondChecked ? 1 : 0,
                isBasicFirstChecked ? 1 : 0,
                isMoreFirstChecked ? 1 : 0,
                isMoreSecondChecked ? 1 : 0);
    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        binding.permissionTalk.setState(SwitchableSettingItem.State.FAILED);
        binding.permissionCtrl.setState(SwitchableSettingItem.State.FAILED);
        if (supportsMorePermission) {
            binding.s2ShareAdvancePermissionItem.setState(SwitchableSettingItem.State.FAILED);
            binding.s2ShareLocalPermissionItem.setState(SwitchableSettingItem.State.FAILED);
        }
    }

    @Override
    public void reset() {
        binding.permissionTalk.setState(SwitchableSettingItem.State.FAILED);
        binding.permissionCtrl.setState(SwitchableSettingItem.State.FAILED);
        if (supportsMorePermission) {
            binding.s2ShareAdvancePermissionItem.setState(SwitchableSettingItem.State.FAILED);
            binding.s2ShareLocalPermissionItem.setState(SwitchableSettingItem.State.FAILED);
        }
    }

    @Override
    public void seekTo(int mode) {
        if (mode == 0) {
            binding.permissionCtrl.setState(SwitchableSettingItem.State.LOADED);
        } else if (mode == 1) {
            binding.permissionTalk.setState(SwitchableSettingItem.State.LOADED);
        }
    }

    /**
     * Sets each switch and marks it loaded: basicFirstChecked goes to permissionCtrl and
     * basicSecondChecked to permissionTalk. The last two values are dropped when more permissions
     * are not supported.
     */
    @Override
    public void configureControls(boolean basicFirstChecked, boolean basicSecondChecked, boolean cloudStorageChecked, boolean recoverNoticeChecked) {
        binding.permissionTalk.setSwitchAndMarkLoaded(basicSecondChecked);
        binding.permissionCtrl.setSwitchAndMarkLoaded(basicFirstChecked);
        if (supportsMorePermission) {
            binding.s2ShareAdvancePermissionItem.setSwitchAndMarkLoaded(cloudStorageChecked);
            binding.s2ShareLocalPermissionItem.setSwitchAndMarkLoaded(recoverNoticeChecked);
        }
    }

    /**
     * Leaves through the activity's normal back handling.
     */
    public void goBack() {
        onBackPressed();
    }
}
