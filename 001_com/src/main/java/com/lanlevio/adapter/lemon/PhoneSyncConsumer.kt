/*
 * Receives the phone-sync response, logs it under the mall tag and stores whether the sync
 * happened under the given preference key.
 */
package com.lanlevio.adapter.lemon

import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.response.v5.userinfo.UserPhoneSyncToShopResponse
import io.reactivex.rxjava3.functions.Consumer

internal class PhoneSyncConsumer(
    private val key: String,
) : Consumer<UserPhoneSyncToShopResponse> {

    override fun accept(t: UserPhoneSyncToShopResponse) {
        Log.i(YZAppMallImpl.TAG, "canOpenMall, sync phone return ${t.body?.hasSync}")
        // A null body or flag is stored as false, so the mall check will request the sync again.
        PrefStore.putDefault(key, (t.body?.hasSync) ?: false)
    }
}
