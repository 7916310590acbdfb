/*
 * Reacts to forced-logout and token-expired broadcasts by reporting the event to Bugly crash
 * reporting, then either showing a non-cancelable dialog on the top activity or, when no activity
 * is available, sending the user straight to login. The dialog is held in mKickOutDialog so
 * repeated broadcasts reuse it. Its confirm button clears that field and runs doExit, which
 * releases the user cache and restarts the task at LoginActivity.
 */
package com.velravik.video.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.velravik.push.utils.PushUtilImpl;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.video.account.view.login.LoginActivity;
import com.tencent.bugly.crashreport.CrashReport;

public class ForceLogoutBroadcastReceiver extends BroadcastReceiver {

    /**
     * Stays non-null from creation until the confirm button is pressed; the null check in
     * showKickOutDialog depends on that.
     */
    public AlertDialog mKickOutDialog;

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent == null) return;
        if ("com.velravik.video.force_logout".equals(intent.getAction())
                || "com.velravik.video.token.expired".equals(intent.getAction())) {
            Log.e("FORCRLOGOUT", "receive logout broadcast");
            // Defaults to 0 when the extra is absent and is only used in the reported message.
            int platformCode = intent.getIntExtra("platformCode", 0);
            // The exception is never thrown; it only carries the message to CrashReport so each
            // logout is recorded.
            Exception exception = new Exception("发生了自动登出事件，platformCode=" + platformCode);
            CrashReport.postCatchedException(exception);
            showKickOutDialog(context);
        }
    }

    private AlertDialog showKickOutDialog(final Context context) {
        // Only one dialog is kept at a time, until the user confirms it. Later broadcasts just
        // reshow it if it is hidden.
        if (mKickOutDialog == null) {
            Activity curActivity = ActivityUtils.getTopActivity();
            if (curActivity != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(curActivity);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.kick_out_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        mKickOutDialog = null;
                        doExit(context);
                    }
                });
                builder.setTitle(R.string.kick_out_title);
                builder.setMessage(R.string.kick_out_msg);
                mKickOutDialog = builder.create();
                // Pending push work is cancelled only when a new dialog is built, not when an
                // existing one is reshown.
                PushUtilImpl.cancelPushWork();
                mKickOutDialog.show();
            } else {
                // No foreground activity can host the dialog, so logout happens at once without
                // confirmation.
                doExit(context);
            }
        } else if (!mKickOutDialog.isShowing()) {
            mKickOutDialog.show();
        }
        return mKickOutDialog;
    }

    private void doExit(Context context) {
        UserCache.getCache().release();
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK drops the
        // existing back stack so the user cannot return to logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
