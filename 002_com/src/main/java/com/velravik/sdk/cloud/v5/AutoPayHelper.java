/*
 * Decides once per account whether subscription payment is available and, when it is, prefetches a
 * payment client token into UserCache. checkAutoPay stops at once if a stored answer says auto-pay
 * is off. Otherwise it asks CloudService only while no client token response is cached. The reply
 * is handled on the main thread and stored as both the auto-pay flag and the has-set marker. On
 * support it calls ClientTokenHelper.fetchClientToken, which fills the cache.
 */
package com.velravik.sdk.cloud.v5;

import android.util.Log;

import app.DeviceLogReportCache;

import com.velravik.sdk.platform.cache.UserCache;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AutoPayHelper {
    public static void checkAutoPay() {
        // Only an account already known not to support auto-pay is skipped; an unchecked account,
        // or one known to support it, goes on.
        if (UserCache.getCache().hasSetAutoPay() && !UserCache.getCache().isAutoPay()) {
            return;
        }

        // A cached response means the check and fetch already succeeded. After a failed fetch the
        // cache holds null, so the next call asks again.
        if (UserCache.getCache().getClientTokenResponse() == null) {
            CloudService.getInstance().checkSupportAutoPay(1234)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<AutoPaySupportResult>() {
                        @Override
                        public void call(AutoPaySupportResult autoPaySupportResult) {
                            Log.e("AutoPayHelper", "the account support subscribe payment? " + autoPaySupportResult.support());
                            UserCache.getCache().setAutoPay(autoPaySupportResult.support());
                            // Marking the answer as set means a false result makes every later
                            // call stop at the first check.
                            UserCache.getCache().setHasSetAutoPay(true);

                            if (autoPaySupportResult.support()) {
                                // No callback is passed, so the token reaches other code only
                                // through UserCache.
                                ClientTokenHelper.fetchClientToken(true, null);
								DeviceLogReportCache.getInstance().setAppStartLogCachePut("AutoPayHelper, the account support subscribe payment?  + result.support() ");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On error UserCache is left as it was, so a later call repeats the
                            // check.
                            Log.e("AutoPayHelper", "check the account support subscribe payment error : " + throwable.getMessage());
                            DeviceLogReportCache.getInstance().setAppStartLogCachePut("AutoPayHelper, the account support subscribe payment error : " + throwable.getMessage());
                        }
                    });
        }
    }
}
