/*
 * Shows a device's share permissions as switch items and saves changes through a SharePresenter.
 * onCreate reads the device id and creates the presenter. It also checks once whether the product
 * supports the extended permissions, which decides whether the playback-for-alarm and
 * adjust-device-params items are shown. onResume fetches the permissions with code 1005 and sets a
 * listener on each switch item. A reload fetches again, and a switch change puts that item into
 * loading and saves with code 1006. The presenter answers through the ShareManageView callbacks,
 * which mark items loaded or failed.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanlevio.adapter.lemon.SharePresenter;
import sharemanage.SharePresenterImpl;
import sharemanage.ShareManageView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;
import com.garviza.common.databinding.ActivitySetting2ShareManageBinding;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.base.context.BaseActivity;

public class ShareManageActivity extends BaseActivity implements ShareManageView {
    public static final String TAG = ShareManageActivity.class.getSimpleName();
    /**
     * Index sent with a single-switch save and returned in onSwitchSaved; ITEM_PRIMARY stands for
     * the video fragment item and ITEM_SECONDARY for the view term info item.
     */
    public static final int ITEM_PRIMARY = 0;
    public static final int ITEM_SECONDARY = 1;

    public ActivitySetting2ShareManageBinding binding;
    public String deviceId = "DEVICE_ID";
    public SharePresenter presenter;
    /**
     * Read once in onCreate; it decides the visible layout, which items the callbacks update and
     * which save path the first two switches use.
     */
    public boolean supportMorePermission;

    private void onBackClicked(View view) {
        goBack();
    }

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, ShareManageActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySetting2ShareManageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleBar.titleText.setText(R.string.share_manage);
        deviceId = getIntent().getStringExtra("device_id");
        presenter = new SharePresenterImpl(this);

        // With extended support the extra layout is shown and the basic description gets its
        // alternative text; otherwise those items stay hidden.
        supportMorePermission = ProductFeature.get().isSupportMoreSettingPermission();
        if (supportMorePermission) {
            binding.morePermissionLayout.setVisibility(View.VISIBLE);
            binding.basicPermissionDesc.setText(R.string.setting_share_basic_permission_desc_2);
        } else {
            binding.morePermissionLayout.setVisibility(View.GONE);
        }

        setNeedUpdateWidthView(binding.contentLayout);
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The fetch runs on every resume, so the switches are reloaded whenever the screen returns
        // to the front.
        presenter.getPermission(1005, deviceId);

        // The listeners are set again on each resume. Reload on any item repeats the same full
        // fetch.
        binding.viewTermInfoItem.setEventListener(new SwitchableSettingItem.EventListener() {
            @Override
            public void onReload(SwitchableSettingItem view) {
                view.setState(SwitchableSettingItem.State.LOADING);
                presenter.getPermission(1005, deviceId);
            }

            @Override
            public void onSwitchChanged(SwitchableSettingItem view, boolean checked) {
                view.setState(SwitchableSettingItem.State.LOADING);
                // In extended mode all four switch states are read and sent together. Otherwise
                // only this switch's new value is sent, tagged with its item index.
                if (supportMorePermission) {
                    saveSwitches();
                } else {
                    presenter.setPermission(1006, deviceId, checked, ITEM_SECONDARY);
                }
            }
        });

        binding.videoFragmentItem.setEventListener(new SwitchableSettingItem.EventListener() {
            @Override
            public void onReload(SwitchableSettingItem view) {
                view.setState(SwitchableSettingItem.State.LOADING);
                presenter.getPermission(1005, deviceId);
            }

            @Override
            public void onSwitchChanged(SwitchableSettingItem view, boolean checked) {
                view.setState(SwitchableSettingItem.State.LOADING);
                if (supportMorePermission) {
                    saveSwitches();
                } else {
                    presenter.setPermission(1006, deviceId, checked, ITEM_PRIMARY);
                }
            }
        });

        // This item and the next are only visible in extended mode, so they always save the full
        // set.
        binding.playbackForAlarmItem.setEventListener(new SwitchableSettingItem.EventListener() {
            @Override
            public void onReload(SwitchableSettingItem view) {
                view.setState(SwitchableSettingItem.State.LOADING);
                presenter.getPermission(1005, deviceId);
            }

            @Override
            public void onSwitchChanged(SwitchableSettingItem view, boolean checked) {
                view.setState(SwitchableSettingItem.State.LOADING);
                saveSwitches();
            }
        });

        binding.adjustDeviceParamsItem.setEventListener(new SwitchableSettingItem.EventListener() {
            @Override
            public void onReload(SwitchableSettingItem view) {
                view.setState(SwitchableSettingItem.State.LOADING);
                presenter.getPermission(1005, deviceId);
            }

            @Override
            public void onSwitchChanged(SwitchableSettingItem view, boolean checked) {
                view.setState(SwitchableSettingItem.State.LOADING);
                saveSwitches();
            }
        });
    }

    public void goBack() {
        onBackPressed();
    }

    /**
     * Each switch becomes 1 or 0 in the order view term info, video fragment, playback for alarm,
     * adjust device params; with only video fragment on, this sends 0, 1, 0, 0.
     */
    public final void saveSwitches() {
        int viewTermInfo = binding.viewTermInfoItem.getSwitchChecked() ? 1 : 0;
        int videoFragment = binding.videoFragmentItem.getSwitchChecked() ? 1 : 0;
        int playbackForAlarm = binding.playbackForAlarmItem.getSwitchChecked() ? 1 : 0;
        int adjustDeviceParams = binding.adjustDeviceParamsItem.getSwitchChecked() ? 1 : 0;
        presenter.setPermissions(1006, deviceId, viewTermInfo, videoFragment, playbackForAlarm, adjustDeviceParams);
    }

    /**
     * The two extended items are only marked when they are visible.
     */
    @Override
    public void onGetPermissionFailed() {
        binding.viewTermInfoItem.setState(SwitchableSettingItem.State.FAILED);
        binding.videoFragmentItem.setState(SwitchableSettingItem.State.FAILED);
        if (supportMorePermission) {
            binding.playbackForAlarmItem.setState(SwitchableSettingItem.State.FAILED);
            binding.adjustDeviceParamsItem.setState(SwitchableSettingItem.State.FAILED);
        }
    }

    /**
     * Only the single-switch save path reports here; any other index leaves every item unchanged.
     */
    @Override
    public void onSwitchSaved(int item) {
        if (item == ITEM_PRIMARY) {
            binding.videoFragmentItem.setState(SwitchableSettingItem.State.LOADED);
        } else if (item == ITEM_SECONDARY) {
            binding.viewTermInfoItem.setState(SwitchableSettingItem.State.LOADED);
        }
    }

    /**
     * A failed save marks every visible item failed, not just the switch that changed.
     */
    @Override
    public void onSetPermissionFailed(boolean success) {
        binding.viewTermInfoItem.setState(SwitchableSettingItem.State.FAILED);
        binding.videoFragmentItem.setState(SwitchableSettingItem.State.FAILED);
        if (supportMorePermission) {
            binding.playbackForAlarmItem.setState(SwitchableSettingItem.State.FAILED);
            binding.adjustDeviceParamsItem.setState(SwitchableSettingItem.State.FAILED);
        }
    }

    /**
     * The parameters put video fragment before view term info, which is not the order saveSwitches
     * uses, so each flag is mapped by name.
     */
    @Override
    public void onPermissionLoaded(boolean isVideoFragment, boolean isViewTermInfo, boolean isPlaybackForAlarm,
                                   boolean isAdjustDeviceParams) {
        binding.viewTermInfoItem.setSwitchAndMarkLoaded(isViewTermInfo);
        binding.videoFragmentItem.setSwitchAndMarkLoaded(isVideoFragment);
        if (supportMorePermission) {
            binding.playbackForAlarmItem.setSwitchAndMarkLoaded(isPlaybackForAlarm);
            binding.adjustDeviceParamsItem.setSwitchAndMarkLoaded(isAdjustDeviceParams);
        }
    }

    public final void initListener() {
        // The back button is the only listener set here; the switch listeners are set in onResume.
        binding.titleBar.backButton.setOnClickListener(this::onBackClicked);
    }

}
