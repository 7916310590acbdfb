/*
 * Receives Xiaomi push platform callbacks through the JPush plugin receiver base. Each override
 * calls the superclass first and then logs the event. Notification and pass-through message
 * content both go to PushMsgHelper tagged XiaoMi; only the first flag differs, false for
 * notifications and true for pass-through. The registration result binds the returned ID through
 * PushService only on success.
 */
package com.garviza.push.xm;

import android.content.Context;

import cn.jpush.android.service.PluginXiaomiPlatformsReceiver;

import com.garviza.foundation.logger.Log;
import com.garviza.push.beans.PushPlatform;
import com.lanlevio.adapter.lemon.PushMsgHelper;
import com.lanlevio.adapter.lemon.PushService;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

public class MiPlatformPushReceiver extends PluginXiaomiPlatformsReceiver {
    public static final String LOG_TAG = "MiPlatformPushReceiver";

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        Log.i(LOG_TAG, "onNotificationMessageArrived: " + miPushMessage);
        // The notification content is forwarded as well as logged.
        PushMsgHelper.dealPushMsg(context, PushPlatform.XiaoMi, false, true, miPushMessage.getContent());

    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        Log.i(LOG_TAG, "onReceivePassThroughMessage " + message);
        PushMsgHelper.dealPushMsg(context, PushPlatform.XiaoMi, true, true, message.getContent());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onReceiveRegisterResult(context, miPushCommandMessage);

        // Every registration result is logged at error level, whatever its outcome.
        Log.e(LOG_TAG, "onReceiveRegisterResult " + miPushCommandMessage.getCommandArguments());
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // With null or empty arguments there is no ID to bind, so nothing beyond the log line
        // happens.
        if (arguments != null && arguments.size() > 0) {
            // The first argument is taken as the registration ID.
            String regId = arguments.get(0);

            // Only a register command with result code 0 binds the ID. Any other command, or a
            // non-zero code, is logged and dropped.
            if ("register".equals(command)) {
                if (miPushCommandMessage.getResultCode() == 0) {
                    Log.d(LOG_TAG, "onReceiveRegisterResult success");
                    // 绑定推送账号信息
                    PushService.getInstance().bindPlatform(PushPlatform.XiaoMi, regId);
                } else {
                    Log.d(LOG_TAG, "onReceiveRegisterResult error");
                }

            } else {
                Log.d(LOG_TAG, "onReceiveRegisterResult other command");
            }
        }
    }
}
