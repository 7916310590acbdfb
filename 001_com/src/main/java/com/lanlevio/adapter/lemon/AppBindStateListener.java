/*
 * Reacts to a bind state change. On state 0 it stores the first bind result element, as a String,
 * with the push app id and token through the shared PushBindClient. On any other state it resets
 * the stored bind id to an empty string. A null or empty result is logged and nothing is stored.
 */
package com.lanlevio.adapter.lemon;

public final class AppBindStateListener implements StateListener {
    public AppBindStateListener(ErrorReporter2 pushClient, ErrorReporter2.BindResult bindResult, String pushAppId, String pushToken) {
        this.pushClient = pushClient;
        this.bindResult = bindResult;
        this.pushAppId = pushAppId;
        this.pushToken = pushToken;
    }

    public final ErrorReporter2 pushClient;
    public final ErrorReporter2.BindResult bindResult;
    public final String pushAppId;
    public final String pushToken;

    @Override
    public final void onStateChanged(int state) {
        if (state == 0) {
            Object[] results = bindResult.getResult();
            if (results == null || results.length == 0) {
                ErrorLogger.log("PushClientManager", "bind app result is null");
                return;
            }
            PushBindClient pushBindClient = AppComponents.getInstance().getPushBindClient();
            // getResult() is read a second time here. Element 0 must be a String, or the cast
            // throws ClassCastException.
            pushBindClient.saveBindResult((String) bindResult.getResult()[0], pushAppId, pushToken);
        } else {
            PushBindClient pushBindClient = AppComponents.getInstance().getPushBindClient();
            pushBindClient.updateBindId("");
        }
    }
}
