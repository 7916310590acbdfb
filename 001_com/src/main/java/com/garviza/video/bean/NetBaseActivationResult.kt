/*
 * Represents the outcome of the net base activation flow as a closed set of singleton results, and
 * converts each one to an Activity result code, to and from an Intent extra, and from a native
 * error code. toIntent stores the subclass's simple name under KEY, and fromIntent matches that
 * name back to the same object. fromJniCode maps only some results from native codes and treats
 * every other code as NetworkError.
 */
package com.garviza.video.bean

import android.app.Activity
import android.content.Intent

sealed class NetBaseActivationResult {

    object QrCodeError : NetBaseActivationResult()

    object FirmwareError : NetBaseActivationResult()

    object FirmwareUnSupport : NetBaseActivationResult()

    object NoUsbDevice : NetBaseActivationResult()

    object UnSupportDevice : NetBaseActivationResult()

    object NetworkError : NetBaseActivationResult()

    object NormalExit : NetBaseActivationResult()

    object Success : NetBaseActivationResult()

    /**
     * Success maps to Activity.RESULT_OK and each other case has its own code from 1002 to 1008;
     * because the when is exhaustive over the sealed subclasses, adding a subclass requires a new
     * branch here.
     */
    fun getResultCode(): Int {
        return when (this) {
            is Success -> Activity.RESULT_OK
            is FirmwareError -> 1002
            is QrCodeError -> 1003
            is NetworkError -> 1004
            is NoUsbDevice -> 1005
            is UnSupportDevice -> 1006
            is FirmwareUnSupport -> 1007
            is NormalExit -> 1008
        }
    }

    companion object {
        private const val KEY = "net_base_activation_result"
        /**
         * A null intent, a missing extra, or a name that matches no subclass all return null, so
         * callers must treat absence separately from NetworkError.
         */
        fun fromIntent(intent: Intent?): NetBaseActivationResult? {
            return intent?.getStringExtra(KEY)?.let {
                when (it) {
                    QrCodeError::class.java.simpleName -> QrCodeError
                    FirmwareError::class.java.simpleName -> FirmwareError
                    FirmwareUnSupport::class.java.simpleName -> FirmwareUnSupport
                    NoUsbDevice::class.java.simpleName -> NoUsbDevice
                    UnSupportDevice::class.java.simpleName -> UnSupportDevice
                    NetworkError::class.java.simpleName -> NetworkError
                    NormalExit::class.java.simpleName -> NormalExit
                    Success::class.java.simpleName -> Success
                    else -> null
                }
            }
        }

        /**
         * Codes not listed, including null, fall back to NetworkError: 10012 gives NoUsbDevice,
         * but 99999 gives NetworkError. NormalExit and Success are never produced here.
         */
        fun fromJniCode(code: Int?): NetBaseActivationResult {
            return when (code) {
                10012 -> NoUsbDevice
                10013 -> UnSupportDevice
                300030 -> QrCodeError
                300031 -> FirmwareError
                300032 -> FirmwareUnSupport
                else -> NetworkError
            }
        }
    }

    /**
     * The name written here is the one fromIntent compares against, so renaming a subclass changes
     * the extra's value.
     */
    fun toIntent(): Intent {
        return Intent().putExtra(KEY, this::class.simpleName)
    }
}
