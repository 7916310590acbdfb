/*
 * Checks whether the account can pay by subscription and, if it can, fetches a Braintree client
 * token that gets cached. It skips all of this while a client token is already cached. Both
 * network steps are asynchronous, and their results land in UserCache.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AutoPayHelper {

    public static void checkAutoPay() {
        ClientTokenResponse clientTokenResponse = UserCache.getCache().getClientTokenResponse();
        // A cached token means the check and the fetch already succeeded, so nothing is requested
        // again; a failed fetch in ClientTokenHelper clears the cache, which lets the next call
        // run the check again.
        if (clientTokenResponse != null) {
            return;
        }

        CloudService.getInstance().checkSupportAutoPay(1234)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AutoPaySupportResult>() {
                    @Override
                    public void accept(AutoPaySupportResult autoPaySupportResult) {
                        LogUtil.e("AutoPayHelper", "the account support subscribe payment? " + autoPaySupportResult.support());
                        UserCache.getCache().setAutoPay(autoPaySupportResult.support());
                        UserCache.getCache().setHasSetAutoPay(true);
                        if (autoPaySupportResult.support()) {
                            ClientTokenHelper.fetchClientToken(true, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors are only logged: neither flag is written, so hasSetAutoPay keeps
                        // whatever value it had before.
                        LogUtil.e("AutoPayHelper", "check the account support subscribe payment error : " + throwable.getMessage());
                    }
                });
    }
}
