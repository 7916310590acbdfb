/*
 * Handles forced-logout and token-expired broadcasts by reporting an auto_logout event with the
 * broadcast's platform code, clearing the in-memory user cache and cancelling push work. When a
 * live top activity exists, it shows a non-cancelable dialog whose single button marks the user
 * logged out and opens the login screen. Otherwise it goes to login at once. The last dialog is
 * kept in a field so that a repeated broadcast dismisses it before showing a new one.
 */
package com.garviza.app.others;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.garviza.app.ui.account.AppLoginActivity;
import com.garviza.appalcidae.R;
import com.garviza.foundation.logger.Log;
import com.garviza.um.UMManager;
import com.lanlevio.adapter.lemon.ActivityStack;
import com.lanlevio.adapter.lemon.LoginStateHolder;
import com.lanlevio.adapter.lemon.AppConfig;
import com.velravik.sdk.platform.cache.UserCache;

public class ForceLogoutBroadcastReceiver extends BroadcastReceiver {
    /**
     * Most recent kick-out dialog, dismissed before each replacement so this receiver keeps at
     * most one on screen.
     */
    public AlertDialog dialog;

    private void onKickOutConfirmed(Context context, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();

        gotoLoginActivity(context);
    }

    public final void gotoLoginActivity(Context context) {
        LoginStateHolder.Companion.getInstance().setLoggedIn(false);
        Intent intent = new Intent(context, AppLoginActivity.class);
        // NEW_TASK is needed because the context may not be an activity; CLEAR_TASK empties the
        // existing back stack so back cannot return to screens of the logged-out session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public final AlertDialog showKickOutDialog(Context context) {
        // 登出时清除内存中人员数据
        UserCache.getCache().release();
        if (dialog != null) {
            dialog.dismiss();
        }

        Activity topActivity = ActivityStack.getTopActivity();
        // The dialog needs a live activity window, so a missing, finishing or destroyed top
        // activity skips the dialog and goes straight to login.
        if (topActivity != null && !topActivity.isFinishing() && !topActivity.isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(topActivity);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.kick_out_btn,
                    (dialogInterface, which) -> {
                        ForceLogoutBroadcastReceiver.this.onKickOutConfirmed(context, dialogInterface, which);
                    });
            builder.setTitle(R.string.kick_out_title);
            builder.setMessage(R.string.kick_out_msg);
            dialog = builder.create();
            // 退出登录时取消推送任务
            AppConfig.getInstance().cancelPushWork();
            dialog.show();
            return dialog;
        } else {
            Log.d("FORCRLOGOUT", "showKickOutDialog: top activity invalid");
            // 退出登录时取消推送任务
            AppConfig.getInstance().cancelPushWork();
            gotoLoginActivity(context);
        }
        // Reached only on the no-dialog branch, so callers get null when login was started without
        // a dialog.
        return null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Both actions lead to the same kick-out flow, and any other action is ignored.
        if (!"com.velravik.video.force_logout".equals(intent.getAction()) &&
                !"com.velravik.video.token.expired".equals(intent.getAction())) {
            return;
        }
        Log.e("FORCRLOGOUT", "receive logout broadcast");

        // A missing extra defaults to 0 and is reported as the string "0".
        int platformCode = intent.getIntExtra("platformCode", 0);
        UMManager.getInstance().reportCommonEvent(context, "auto_logout")
                .addSubField("code", "" + platformCode)
                .apply();

        showKickOutDialog(context);
    }
}
