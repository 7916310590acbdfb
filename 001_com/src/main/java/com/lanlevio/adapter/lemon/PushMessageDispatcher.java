/*
 * Routes push work. Auth results go straight to the shared PushBindClient's bindApp on the
 * caller's thread, while status and state handling are queued as tasks on the background executor.
 */
package com.lanlevio.adapter.lemon;

public class PushMessageDispatcher {

    public void notifyAuthResult(StateListener state, String token, String query) {
        PushBindClient pushBindClient = AppComponents.getInstance().getPushBindClient();
        pushBindClient.bindApp(state, token, query);
    }

    public void handleStatusUpdate(DeviceStatusCallback ctx) {
        BackgroundExecutor.get().execute(new TokenFetchRunnable(this, ctx));
    }

    public void handleStateChange(StateListener ctx) {
        BackgroundExecutor.get().execute(new ReportStateTask(this, ctx));
    }
}
