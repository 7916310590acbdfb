/*
 * Runnable carrying an action code and a device id. When run, it takes the DeviceActionClient for
 * the context held by AppComponents and dispatches on the code.
 */
package com.lanlevio.adapter.lemon;

public final class DeviceActionTask implements Runnable {
        public final ClientDispatchNode owner;
        public final int action;
        public final String deviceId;

        public DeviceActionTask(final ClientDispatchNode owner, final int action,
                                final String deviceId) {
            this.owner = owner;
            this.action = action;
            this.deviceId = deviceId;
        }

        @Override
        public final void run() {
            // Code 3 calls performAction and code 4 calls cancelAction, both with null as the
            // second argument. Any other code does nothing.
            if (action == 3) {
                DeviceActionClient.getInstance(AppComponents.getInstance().getContext()).performAction(deviceId, null);
            } else if (action == 4) {
                DeviceActionClient.getInstance(AppComponents.getInstance().getContext()).cancelAction(deviceId, null);
            }
        }
}
