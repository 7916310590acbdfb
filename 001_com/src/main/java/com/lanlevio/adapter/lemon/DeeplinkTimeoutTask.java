/*
 * Runnable holding a DeeplinkRelayActivity. When run, it checks whether the activity's Y is false
 * and DeeplinkRelayActivity.b returns true for it. If so, it logs a tagged message under the
 * activity's X and calls a(false, true).
 */
package com.lanlevio.adapter.lemon;

import com.mgmobi.render.DeeplinkRelayActivity;

/**
 * 呼起返回未闩锁时，按未到达处理并结束。
 */
public final class DeeplinkTimeoutTask implements Runnable {
        public final DeeplinkRelayActivity activity;

        public DeeplinkTimeoutTask(final DeeplinkRelayActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void run() {
            DeeplinkRelayActivity self = this.activity;
            if (!self.Y && DeeplinkRelayActivity.b(self)) {
                AdLogger.logTagged(self.X, "DL", "呼起返回未闩锁（取消/拦截），判未到达");
                self.a(false, true);
            }
        }
}
