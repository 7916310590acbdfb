/*
 * Handles the permission dialog's two buttons for the main activity. Both clear the activity stack
 * through DoorBellActivityStack.clearAll, and cancelling first shows a permission-denied toast.
 */
package com.belvilix.main;

import com.garviza.video.plugin.db001.R;
import com.belvilix.util.DoorBellActivityStack;
import com.belvilix.util.ToastUtil;
import com.belvilix.widget.OpenpermissionDialog;

 class PermissionCallback implements OpenpermissionDialog.CallBack {

    final DoorBellMainActivity activity;

    PermissionCallback(DoorBellMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void cancel() {
        ToastUtil.showToast(activity, R.string.permission_deny);
        DoorBellActivityStack.clearAll();
    }

    @Override
    public void ensure() {
        DoorBellActivityStack.clearAll();
    }
}
