/*
 * Maps the obtained OAID to an init result. It initializes the provider registry with that OAID,
 * marks AdNetworkManager initialized and reports whether the OAID was non-empty.
 */
package com.lanlevio.adapter.lemon

import android.content.Context
import android.os.Looper
import com.garviza.foundation.logger.Log
import io.reactivex.rxjava3.functions.Function

internal class AdnInitializer(private val context: Context) : Function<String, Boolean> {
    override fun apply(oaid: String): Boolean {
        Log.i(AdNetworkManager.logTag, "initManager success get oaid: [$oaid], current thread [${Thread.currentThread().id}], is main [${Looper.getMainLooper() == Looper.myLooper()}]")
        AdnProviderRegistry
            .get()
            .initialize(context, oaid)
        AdNetworkManager.initialized = true
        return oaid.isNotEmpty()
    }
}
