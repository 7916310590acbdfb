package com.lanlevio.adapter.lemon

import android.app.Activity
import androidx.annotation.StringRes
import com.garviza.common.dialog.CommonDialog

/**
 * Tips of the profile tab.
 */
class ProfileHelper {

    /**
     * Shows the tip; OK opens the app's settings page (where a denied permission can be granted).
     * With finishActivity the activity closes after either button.
     */
    fun showTips(activity: Activity, @StringRes tipRes: Int, finishActivity: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        CommonDialog(activity).hasButtonCancel(true).setInfoTitle(tipRes).onDialogClick { dialog, _, which ->
            dialog.dismiss()
            if (which == CommonDialog.BUTTON.OK) {
                PermissionUtil.goToPhoneSetting(activity)
            }
            if (finishActivity) {
                activity.finish()
            }
        }.show()
    }
}
