/*
 * Runs a notification through handler lookup and recipient checks and returns a status code. The
 * code is 2804 without a handler, 0 for a silent notification, and 2810 or 2811 on a recipient
 * mismatch. Otherwise it is the result of ErrorReporter2.dispatch, or 2808 if that call throws.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public final class ClientDispatchNode extends MessageNode<NotificationInfo> {
    public ClientDispatchNode(NotificationInfo request, ElementHandler requestHandler) {
        super("ClientDispatchNode", request, requestHandler);
    }
    /**
     * Looks up a class name for the intent's action and builds the handler through its public
     * no-argument constructor; any exception, including a null request or intent, is logged and
     * yields null.
     */
    public static NotificationHandler createHandler(NotificationInfo bigPicSavedRequest) {
        NotificationHandler notificationHandler;
        String handlerClassName;
        try {
            final Context stepContext = AppComponents.getInstance().getContext();
            final Intent intent = bigPicSavedRequest.getIntent();
            handlerClassName = AppComponents.getInstance().getCacheStore().getHandlerClassName(stepContext, intent.getAction());
            notificationHandler = (NotificationHandler) Class.forName(handlerClassName).getConstructor().newInstance();
        } catch (Exception e) {
            notificationHandler = null;
            ErrorLogger.i("DispatchNode", "reflect e: ", e);
        }
        return notificationHandler;
    }
    @Override
    public final int process(NotificationInfo notificationInfo) {
        // The handler is built first, so a null notificationInfo fails inside createHandler and
        // ends here with 2804.
        final NotificationHandler handler = createHandler(notificationInfo);
        if (handler == null) return 2804;
        if (notificationInfo != null && notificationInfo.isSilent()) {
            SilentNotificationDispatcher.getInstance().dispatch(notificationInfo);
            return 0;
        }
        int result = 0;
        if (notificationInfo != null) {
            int type = notificationInfo.getBadgeCount();
            String value = notificationInfo.getSubtitle();
            // Type 3 needs the subtitle to equal a non-empty client id, and type 4 needs it among
            // the user ids; other types skip the check. A mismatch queues a DeviceActionTask and
            // returns its code.
            if (type == 3) {
                String str = ErrorReporter2.getInstance().getClientId();
                if (TextUtils.isEmpty(str) || !TextUtils.equals(str, value)) {
                    result = 2810;
                }
            } else if (type == 4) {
                ErrorReporter2.getInstance();
                if (!ErrorReporter2.getUserIds().contains(value)) {
                    result = 2811;
                }
            }
            if (result != 0) {
                BackgroundExecutor.getExecutor().execute(new DeviceActionTask(this, type, value));
                return result;
            }
        }
        // Preset so a throwing dispatch still returns 2808.
        result = 2808;
        try {
            result = ErrorReporter2.getInstance().dispatch(notificationInfo.getIntent(), handler);
        } catch (Exception e) {
            // keep the fallback result
        }
        return result;
    }
}
