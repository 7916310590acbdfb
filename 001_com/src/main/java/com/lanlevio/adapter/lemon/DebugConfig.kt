/*
 * Holds debug switches and a per-command URL and port registry. Most boolean switches accept
 * writes, but their getters return a constant false, as do isDebug and isDebugNoPin, and
 * timeoutSeconds always reads 60. registerCommand fills urlByCommand and portByCommand. The lookup
 * methods scan those maps for the first command key contained in a given string.
 */
package com.lanlevio.adapter.lemon

import android.content.Context
import android.os.Debug
import com.garviza.foundation.logger.Log

/**
 * Debug settings.
 */
object DebugConfig {
    /**
     * Exposes the object itself as a static field for Java callers.
     */
    @JvmField
    val instance: DebugConfig = this

    // These switches only store the value; their getters always report false.
    var isDumpSupported = false
        get() = false
    var isDebugDisabled = false
        get() = false
    var isEmulator = false
        get() = false
    var isRooted = false
        get() = false
    var isWifiOnly = false
        get() = false
    var isIpv6Enabled = false
        get() = false
    var isBetaBuild = false
        get() = false
    var isSecureMode = false
        get() = false
    var isAutoUpdate = false
        get() = false
    var isTlsPinned = false
        get() = false
    var isProxyRequired = false
        get() = false
    var isLocalOnly = false
        get() = false
    var isAnalyticsOn = false
        get() = false
    var isCloudSync = false
        get() = false
    var isKeepAlive = false
        get() = false
    var isStrictTls = false
        get() = false
    var isBackgroundAllowed = false
        get() = false
    var isRetryable = false
        get() = false
    var isDebugPanelOn = false
        get() = false
    var isCrashUploadOn = false
        get() = false
    var isDiagnosticsOn = false
        get() = false
    var isPreviewBuild = false
        get() = false
    var isTrafficLogged = false
        get() = false
    var isSandboxed = false
        get() = false
    /**
     * Unlike the switches above, these two have no getter override, so reads return what was last
     * set.
     */
    var isDebugLogEnabled = false
    var isAudioDumpEnabled = false
    var debugHost: String? = null
    // command, url
    var urlByCommand: HashMap<String, String>? = null
    // command, port
    var portByCommand: HashMap<String, Int>? = null
    const val logTag = "DebugViewModel"
    var retryCount = 0
    var timeoutSeconds = 60
        get() = 60
    var defaultPort = 443
    var debugLevel = 0
    /**
     * 用于调试url请求，请求自定义服务器
     */
    var otaServers: MutableList<String> = mutableListOf()
    var testServers: MutableList<String> = mutableListOf()

    /**
     * Each test server entry is registered with port 30004 and each OTA server entry with port
     * 443, both through registerCommand.
     */
    init {
        for (cmdStr in testServers) {
            registerCommand(cmdStr, "203.0.113.10", 30004)
        }
        for (cmdStr in otaServers) {
            registerCommand(cmdStr, "device-ota-test.example", 443)
        }
        defaultPort = 443
        timeoutSeconds = 60
    }

    fun isDebug(): Boolean = false

    /** No-pin debug mode (talk tips shown every time) is off outside debug builds. */
    fun isDebugNoPin(): Boolean = isDebug()

    fun formatDebugLevel(): String = debugLevel.toString()

    fun debugLevelText(): String = debugLevel.toString()

    fun dumpHprof(context: Context) {
        try {
            val dir = context.externalCacheDir
            // A null externalCacheDir throws here and lands in the catch, which only logs.
            // Otherwise the name is the cache dir path, a slash, the current milliseconds and
            // ".hprof".
            val fileName = dir!!.absolutePath + "/" + System.currentTimeMillis() + ".hprof"
            Debug.dumpHprofData(fileName)
        } catch (e: Exception) {
            Log.e(logTag, "dump hprof error", e)
        }

    }

    /**
     * Both maps are created on the first registration, and a repeated command replaces its earlier
     * url and port.
     */
    fun registerCommand(cmdStr: String, url: String, port: Int) {
        if (urlByCommand == null) {
            urlByCommand = HashMap()
        }
        if (portByCommand == null) {
            portByCommand = HashMap()
        }
        urlByCommand?.put(cmdStr, url)
        portByCommand?.put(cmdStr, port)
    }

    fun isSpecialPortUrl(urlStr: String): Boolean {
        portByCommand?.forEach { cPortUrl ->
            if (urlStr.contains(cPortUrl.key)) {
                return cPortUrl.value == 30004
            }
        }
        return false
    }

    fun findPortForUrl(urlStr: String): Int? {
        // Same first-match scan as isSpecialPortUrl. It returns null when no map exists or no
        // registered command is contained in urlStr.
        portByCommand?.forEach { cPortUrl ->
            if (urlStr.contains(cPortUrl.key)) {
                return cPortUrl.value
            }
        }
        return null
    }

    fun findUrlForCommand(urlStr: String): String? {
        // Scans urlByCommand keys against the argument and returns the url of the first contained
        // key, or null.
        urlByCommand?.forEach { cPortUrl ->
            if (urlStr.contains(cPortUrl.key)) {
                return cPortUrl.value
            }
        }
        return null
    }
}
