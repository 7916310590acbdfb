/*
 * Turns device event callbacks into one Boolean result for an RxJava Single. onDeviceAdded fails
 * the emitter with a SmartHomeCallException that carries the code and message. onDeviceRemoved
 * parses the response JSON and scans "services" for the entry whose sid is "update". It then emits
 * whether that entry's nested autoUpdateOn equals 1. Both callbacks do nothing once the emitter is
 * disposed.
 */
package com.garviza.doorbell.viewmodel

import android.os.Build
import com.garviza.app.SmartHomeCallException
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DeviceEventListener
import io.reactivex.rxjava3.core.SingleEmitter
import org.json.JSONObject

class AutoUpdateCallback(
    private val emitter: SingleEmitter<Boolean>
) : DeviceEventListener {

    override fun onDeviceAdded(
        code: Int,
        message: String?,
        response: String?
    ) {
        if (emitter.isDisposed) {
            return
        }
        emitter.onError(SmartHomeCallException(code, message ?: ""))
    }

    override fun onDeviceRemoved(
        code: Int,
        message: String?,
        response: String?
    ) {
        if (emitter.isDisposed) {
            return
        }
        if (response == null) {
            // A missing response is reported as an error.
            emitter.onError(NullPointerException())
            return
        }

        try {
            val jsonObject = JSONObject(response)
            val services = jsonObject.getJSONArray("services")

            for (i in 0 until services.length()) {
                val service = services.getJSONObject(i)
                val sid = service.getString("sid")
                if ("update" == sid) {
                    // The "data" field is itself a JSON string, so it is parsed again:
                    // {"autoUpdateOn":1} gives true, and any other integer gives false.
                    val data = JSONObject(service.getString("data"))
                    val autoUpdateOn = data.getInt("autoUpdateOn")
                    emitter.onSuccess(autoUpdateOn == 1)
                    // Only the first matching service is used. If no entry matches, the loop ends
                    // without signalling the emitter.
                    break;
                }
            }
        } catch (e: Exception) {
            // Log tag from the class name, cut to 23 chars below API 24
            val tag = if (!(AutoUpdateCallback::class as Any).javaClass.isAnonymousClass) {
                val simpleName = AutoUpdateCallback::class.java.simpleName
                if (simpleName.length > 23 && Build.VERSION.SDK_INT < 24) {
                    simpleName.substring(0, 23)
                } else {
                    simpleName
                }
            } else {
                val name = AutoUpdateCallback::class.java.name
                if (name.length > 23 && Build.VERSION.SDK_INT < 24) {
                    // Anonymous class names keep their last 23 characters.
                    name.substring(name.length - 23, name.length)
                } else {
                    name
                }
            }
            Log.d(tag, "onSuccess: ${e.message}")
            // Missing keys, wrong types or malformed JSON are logged and forwarded as the
            // emitter's error.
            emitter.onError(e)
        }
    }
}
