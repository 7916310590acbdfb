/*
 * Handles the three buttons of the auto-upgrade dialog for the device shown by the owning main
 * activity. It saves the auto-upgrade choice through the activity's view model, dismisses the
 * dialog on ignore, or opens a firmware screen in another package named explicitly.
 */
package com.belvilix.main;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.belvilix.tip.AutoUpgradeDialog;

class AutoUpgradeCallback implements AutoUpgradeDialog.Callback {

    final DoorBellMainActivity activity;

    AutoUpgradeCallback(DoorBellMainActivity activity) {
        this.activity = activity;
    }

    /**
     * 自动升级
     */
    @Override
    public void onAutoUpgrade(boolean check) {
        activity.viewModel.setAutoUpgrade(activity.device_id, check);
    }

    /**
     * 忽略
     */
    @Override
    public void onIgnore(AutoUpgradeDialog dialog) {
        dialog.dismiss();
    }

    /**
     * 立即升级
     */
    @Override
    public void onPositive(AutoUpgradeDialog dialog) {
        // The dialog is dismissed before the launch is attempted, and if the target activity
        // cannot be started the exception is only logged.
        try {
            dialog.dismiss();
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.garviza.smarthome", "com.velravik.video.settings.rom.DoorBellFirmwareActivity"));
            intent.putExtra("device_id", activity.device_id);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("DoorBellMainActivity", "onPositive: " + e.getMessage());
        }
    }
}
