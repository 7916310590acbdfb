/*
 * Keeps per-ad-source macro rules parsed from JSON config, and rewrites ad URLs by swapping
 * placeholder strings for runtime values such as ad size, touch coordinates, timestamps, device
 * identifiers, sensor readings and price. loadMacroConfigs must run first: it fills the maps keyed
 * by adSource. replaceMacroUrl then looks those maps up by the ad's adType, turns the arrays into
 * lists of name-to-placeholder maps and hands them to replaceMacros. When a runtime value is
 * missing, findMacroValue falls back to the per-source defaultValue or specialRule lists, while
 * clientIp is shared state set by parseIpFromClickUrl and read for YS_IP.
 */
package com.zj.ada

import com.zj.ada.ys.app.EzvizAdDataInstance
import com.zj.ada.ys.biz.manager.EzvizAdConfigManager
import com.zj.ada.ys.data.model.AdvertisementInfo
import com.zj.ada.ys.ext.AdLogger
import kotlin.jvm.JvmStatic
import org.json.JSONArray

/**
 * 字符串宏替换
 */
object AdMacroReplacer {

    /**
     * 按广告来源（adSource）存放的宏替换配置
     */
    private val replaceStrsMap = mutableMapOf<Int, JSONArray>()
    /**
     * Filled only by the second block of loadMacroConfigs, keyed by adSource, from either
     * replaceStrs or dpReplaceStrs.
     */
    private val dpReplaceStrsMap = mutableMapOf<Int, JSONArray>()

    /**
     * 特殊处理：摇一摇、点击、上滑等交互类型对应的替换值
     */
    private val specialRuleMap = mutableMapOf<Int, JSONArray>()

    /**
     * 宏的默认值
     */
    private val defaultValueMap = mutableMapOf<Int, JSONArray>()

    /**
     * Starts empty and is overwritten only by parseIpFromClickUrl with a non-empty ip value, so
     * the last seen click URL wins. Until then YS_IP placeholders are replaced with this initial
     * value.
     */
    private var clientIp = ""

    /**
     * Converts each array element, which must be a JSON object, into a string map. For example
     * [{"YS_MAC":"__M__"}] becomes [{YS_MAC=__M__}]. A null receiver, or any element that fails to
     * parse, makes the whole result null, which the callers treat as no config.
     */
    private fun JSONArray?.toMacroList(): List<Map<String, String>>? {
        try {
            this ?: return null
            val list: ArrayList<Map<String, String>> = ArrayList()
            for (i in 0 until length()) {
                val json = getJSONObject(i)
                val macro = JsonUtils.getGson().fromJson<Map<String, String>>(
                    json.toString(),
                    MutableMap::class.java
                )
                list.add(macro)
            }
            return list
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Zero means no reading: a non-zero value is returned as text, while zero falls back to the
     * default for key, or to "0" if there is none. For example, 1500 gives "1500", and 0 with a
     * default of "-1" gives "-1".
     */
    fun lm(key: String, value: Long, defaultMacros: List<Map<String, String>>?): String? {
        return if (value == 0L) {
            findMacroValue(defaultMacros, key, value.toString())
        } else {
            value.toString()
        }
    }

    /**
     * Walks every config map and entry in order, where the key is a macro name and the value is
     * the placeholder text. It only computes a value when the placeholder occurs in the URL as
     * rewritten so far. Unknown names, and cases yielding null, leave the placeholder untouched
     * and uncounted.
     */
    private fun replaceMacros(
        macros: List<Map<String, String>>,
        specialMacros: List<Map<String, String>>?,
        defaultMacros: List<Map<String, String>>?,
        url: String,
        adInfo: AdvertisementInfo,
        coordinateDown: IntArray,
        coordinateUp: IntArray,
        adWidth: Int,
        adHeight: Int,
        sld: Int,
        turnTime: Long,
        accerValues: FloatArray?,
        anglerValues: FloatArray?
    ): String {
        var newUrl = url
        var replaceCount = 0
        for (macro in macros) {
            for (entry in macro) {
                if (newUrl.contains(entry.value)) {
                    // Fetched for each matching entry; only the device-identity cases below read
                    // it.
                    val applicationInfo = EzvizAdDataInstance.getApplicationInfo()
                    val macro = when (entry.key) {
                        "YS_REQ_WIDTH" -> {
                            // Width and height go through im, so the REQ and plain variants give
                            // the same text. YS_IMP_AREA builds "0_0_w_h" the same way: for
                            // example, 640 by 360 with sld 0 gives "0_0_640_360".
                            im(entry.key, adWidth, sld, defaultMacros)
                        }
                        "YS_REQ_HEIGHT" -> {
                            im(entry.key, adHeight, sld, defaultMacros)
                        }
                        "YS_WIDTH" -> {
                            im(entry.key, adWidth, sld, defaultMacros)
                        }
                        "YS_HEIGHT" -> {
                            im(entry.key, adHeight, sld, defaultMacros)
                        }
                        "YS_MAC" -> {
                            applicationInfo.macAddress
                        }
                        "YS_TIMESTAMP_SEC" -> {
                            (System.currentTimeMillis() / 1000).toString()
                        }
                        "YS_TIMESTAMP_MSEC", "YS_TIMESTAMP_MESC" -> {
                            // Both spellings yield milliseconds. Each matching entry reads the
                            // clock on its own, so two timestamp macros in one URL can differ
                            // slightly.
                            System.currentTimeMillis().toString()
                        }
                        "YS_OAID" -> {
                            applicationInfo.getOaid()
                        }
                        "YS_ANDROID_ID" -> {
                            applicationInfo.androidId
                        }
                        "YS_IMEI" -> {
                            applicationInfo.getImei()
                        }
                        "YS_SLD" -> {
                            sld.toString()
                        }
                        "YS_DOWN_X" -> {
                            // The DOWN and RAW_DOWN variants, and likewise UP and RAW_UP, produce
                            // identical text; only sld decides whether the real coordinate is
                            // used.
                            cm(entry.key, coordinateDown[0], sld, defaultMacros)
                        }
                        "YS_DOWN_Y" -> {
                            cm(entry.key, coordinateDown[1], sld, defaultMacros)
                        }
                        "YS_UP_X" -> {
                            cm(entry.key, coordinateUp[0], sld, defaultMacros)
                        }
                        "YS_UP_Y" -> {
                            cm(entry.key, coordinateUp[1], sld, defaultMacros)
                        }
                        "YS_IMP_AREA" -> {
                            "0_0_${im(entry.key, adWidth, sld, defaultMacros)}${"_"}${
                                im(
                                    entry.key, adHeight, sld, defaultMacros
                                )
                            }"
                        }
                        "YS_CLICK_AREA" -> {
                            "2"
                        }
                        "YS_CLICK_XY" -> {
                            // Both halves look up defaults under YS_CLICK_XY, so a default of "-1"
                            // yields "-1_-1". If either half is null, the placeholder stays.
                            val x = cm(entry.key, coordinateUp[0], sld, defaultMacros)
                            val y = cm(entry.key, coordinateUp[1], sld, defaultMacros)
                            if (x != null && y != null) {
                                "$x${"_"}$y"
                            } else {
                                null
                            }
                        }
                        "YS_IP" -> {
                            clientIp
                        }
                        "YS_TURN_TIME_MSEC" -> {
                            // Turn time applies only to showType 1 or 11, which YS_SLD_CLICK maps
                            // to SHAKE and TWIST. For other types the placeholder is left in the
                            // URL.
                            if (adInfo.showType == 1 || adInfo.showType == 11) {
                                lm(entry.key, turnTime, defaultMacros)
                            } else {
                                null
                            }
                        }
                        "YS_TURN_TIME_SEC" -> {
                            if (adInfo.showType == 1 || adInfo.showType == 11) {
                                // Integer division, so a turnTime of 999 ms becomes 0 and then
                                // falls back to the default value.
                                lm(entry.key, turnTime / 1000, defaultMacros)
                            } else {
                                null
                            }
                        }
                        "YS_ACCELER_X" -> {
                            if (accerValues != null && (adInfo.showType == 1 || adInfo.showType == 11)) {
                                // Scaled by 100 and truncated toward zero: 9.81 gives 981, and
                                // -0.004 gives 0, which then takes the default. The array needs
                                // three elements, otherwise the exception is caught in
                                // replaceMacroUrl and the original URL is returned.
                                lm(entry.key, (accerValues[0] * 100).toLong(), defaultMacros)
                            } else {
                                null
                            }
                        }
                        "YS_ACCELER_Y" -> {
                            if (accerValues != null && (adInfo.showType == 1 || adInfo.showType == 11)) {
                                lm(entry.key, (accerValues[1] * 100).toLong(), defaultMacros)
                            } else {
                                null
                            }
                        }
                        "YS_ACCELER_Z" -> {
                            if (accerValues != null && (adInfo.showType == 1 || adInfo.showType == 11)) {
                                lm(entry.key, (accerValues[2] * 100).toLong(), defaultMacros)
                            } else {
                                null
                            }
                        }
                        "YS_ANGLE_X" -> {
                            if (anglerValues != null && (adInfo.showType == 1 || adInfo.showType == 11)) {
                                // Angles are not scaled, only truncated: 45.7 gives 45.
                                lm(entry.key, (anglerValues[0]).toLong(), defaultMacros)
                            } else {
                                null
                            }
                        }
                        "YS_ANGLE_Y" -> {
                            if (anglerValues != null && (adInfo.showType == 1 || adInfo.showType == 11)) {
                                lm(entry.key, (anglerValues[1]).toLong(), defaultMacros)
                            } else {
                                null
                            }
                        }
                        "YS_ANGLE_Z" -> {
                            if (anglerValues != null && (adInfo.showType == 1 || adInfo.showType == 11)) {
                                lm(entry.key, (anglerValues[2]).toLong(), defaultMacros)
                            } else {
                                null
                            }
                        }
                        "YS_PRICE" -> {
                            adInfo.salePrice.toString()
                        }
                        "YS_RAW_DOWN_X" -> {
                            cm(entry.key, coordinateDown[0], sld, defaultMacros)
                        }
                        "YS_RAW_DOWN_Y" -> {
                            cm(entry.key, coordinateDown[1], sld, defaultMacros)
                        }
                        "YS_RAW_UP_X" -> {
                            cm(entry.key, coordinateUp[0], sld, defaultMacros)
                        }
                        "YS_RAW_UP_Y" -> {
                            cm(entry.key, coordinateUp[1], sld, defaultMacros)
                        }
                        "YS_SLD_CLICK" -> {
                            // Maps showType to a field name in the specialRule list, and any
                            // unlisted type uses UP_SWIPE.
                            val click = when (adInfo.showType) {
                                1 -> "SHAKE"
                                7 -> "CLICK_GIF"
                                8 -> "RED_ENVELOPE_WAR"
                                9 -> "CLICK_GIF"
                                11 -> "TWIST"
                                else -> "UP_SWIPE"
                            }
                            // Without a matching special rule, the showType number itself becomes
                            // the value.
                            findMacroValue(specialMacros, click, adInfo.showType.toString())
                        }
                        "YS_OS" -> {
                            "2"
                        }
                        "YS_CLIKC_ID" -> {
                            ""
                        }
                        "YS_BUTTON_AREA" -> {
                            ""
                        }
                        "YS_UA" -> {
                            applicationInfo.userAgent
                        }
                        else -> {
                            null
                        }
                    }
                    if (macro != null) {
                        // Replaces every literal occurrence of the placeholder, not just the
                        // first.
                        newUrl = newUrl.replace(entry.value, macro)
                        replaceCount++
                    }
                }
            }
        }
        AdLogger.log("replaceStrMacro replaceCount:${replaceCount} newUrl:$newUrl")
        // Entries are keyed by the rewritten URL and are only ever added here.
        replaceCountMap[newUrl] = replaceCount
        return newUrl
    }

    /**
     * When sld is -1 or 2 the coordinate is ignored and the default, or null, is used. Otherwise
     * the coordinate is used even when it is 0; for example, x 0 with sld 0 gives "0".
     */
    fun cm(key: String, coordinate: Int, sld: Int, defaultMacros: List<Map<String, String>>?): String? {
        return if (sld != -1 && sld != 2) {
            coordinate.toString()
        } else {
            findMacroValue(defaultMacros, key, null)
        }
    }

    /**
     * The size is used only if it is non-zero and sld is not -1; otherwise the default or the size
     * as text is used. For example, width 640 with sld -1 gives the default or "640". Unlike cm,
     * sld 2 keeps the real size.
     */
    fun im(key: String, size: Int, sld: Int, defaultMacros: List<Map<String, String>>?): String? {
        return if (size != 0 && sld != -1) {
            size.toString()
        } else {
            findMacroValue(defaultMacros, key, size.toString())
        }
    }

    /**
     * The source is taken from adInfo.adType. downXY and upXY must hold at least two elements.
     * With no replaceStrs for the source, a parse failure or any exception in replaceMacros, the
     * unchanged url is returned.
     */
    @JvmStatic
    fun replaceMacroUrl(
        url: String, adInfo: AdvertisementInfo, downXY: IntArray, upXY: IntArray,
        adWidth: Int, adHeight: Int, sld: Int, turnTime: Long, accerValues: FloatArray?,
        anglerValues: FloatArray?
    ): String {
        try {
            AdLogger.log("replaceMacroUrl adSource:${adInfo.adType} url:$url")
            val macroArray = replaceStrsMap[adInfo.adType]
            val specialArray = specialRuleMap[adInfo.adType]
            val defaultValueArray = defaultValueMap[adInfo.adType]
            val macros = macroArray.toMacroList()
            // Missing special or default lists only disable those fallbacks; replacement still
            // runs.
            val specialMacros = specialArray.toMacroList()
            val defaultMacros = defaultValueArray.toMacroList()
            if (macros != null) {
                return replaceMacros(
                    macros,
                    specialMacros,
                    defaultMacros,
                    url,
                    adInfo,
                    downXY,
                    upXY,
                    adWidth,
                    adHeight,
                    sld,
                    turnTime,
                    accerValues,
                    anglerValues
                )
            }
        } catch (e: java.lang.Exception) {

            e.printStackTrace()
        }

        return url
    }

    /**
     * The first matching key in list order wins. A null list or no match gives defaultValue.
     */
    private fun findMacroValue(
        macros: List<Map<String, String>>?, field: String, defaultValue: String?
    ): String? {
        macros ?: return defaultValue
        for (macro in macros) {
            for (entry in macro) {
                if (field == entry.key) {
                    return entry.value
                }
            }
        }
        return defaultValue
    }


    /**
     * A missing or empty ip parameter keeps the previously stored address.
     */
    fun parseIpFromClickUrl(adclickUrl: String) {
        val ip = getQueryParam(adclickUrl, "ip")
        if (ip != null && ip.isNotEmpty()) {
            clientIp = ip
        }
    }

    /**
     * Returns the raw text between "name=" and the next "&" or the end, without decoding it. For
     * example, "p?ip=abc&k=2" gives "abc".
     */
    private fun getQueryParam(url: String, paramName: String): String? {
        try {
            val index = findParamIndex(url, paramName)
            if (index < 0) {
                return null
            }
            // The search starts at the name itself, so it finds the "&" that ends this parameter.
            val last = url.indexOf("&", index).let { if (it < 0) url.length else it }
            // 取参数名后 '=' 与下一个 '&'（或结尾）之间的值
            return url.substring(index + paramName.length + 1, last)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Matches only at the start of the string or after "?" or "&", so "zip=" is never taken for
     * "ip=". The returned index points at the name, and "?" is checked before "&".
     */
    private fun findParamIndex(url: String, paramName: String): Int {
        if (url.startsWith("$paramName=")) return 0
        for (sep in arrayOf("?", "&")) {
            val i = url.indexOf("$sep$paramName=")
            if (i >= 0) return i + 1
        }
        return -1
    }

    /**
     * Appends a signature computed by SignatureUtils.sign over appReqId, always joined with "&".
     * Without a non-empty appReqId the URL is returned as is, and each call appends again.
     */
    fun appendSignature(url: String): String {
        var newUrl = url
        val appReqId = getQueryParam(newUrl, "appReqId")
        if (appReqId != null && appReqId.isNotEmpty()) {
            newUrl += "&signature=${SignatureUtils.sign(appReqId)}"
            AdLogger.log("parseAppReqIdFromDclogUrl $newUrl")
        }
        return newUrl
    }

    private val replaceCountMap = mutableMapOf<String, Int>()

    /**
     * The maps are never cleared, so sources left out of a reload keep their old rules. An element
     * with an empty array does not overwrite an earlier one; a later non-empty entry for the same
     * adSource replaces it. An adSource missing from the JSON becomes 0.
     */
    fun loadMacroConfigs() {
        try {
            val macroReplaces = EzvizAdConfigManager.getMacroReplaces()
            if (macroReplaces != null && macroReplaces.isNotEmpty()) {
                AdLogger.log("parseMacroReplaces replaces:$macroReplaces")
                val jsonArray = JSONArray(macroReplaces)
                for (i in 0 until jsonArray.length()) {
                    val json = jsonArray.getJSONObject(i)
                    val adSource = json.optInt("adSource")
                    val replaceArray = json.optJSONArray("replaceStrs")
                    if (replaceArray != null && replaceArray.length() > 0) {
                        replaceStrsMap[adSource] = replaceArray
                    }

                    val specialArray = json.optJSONArray("specialRule")
                    if (specialArray != null) {
                        val length = specialArray.length()
                        if (length > 0) {
                            AdLogger.log("specialRuleMap adSource:$adSource length:$length")
                            specialRuleMap[adSource] = specialArray
                        }
                    }

                    val defaultArray = json.optJSONArray("defaultValue")
                    if (defaultArray != null) {
                        val length = defaultArray.length()
                        if (length > 0) {
                            AdLogger.log("defaultValueMap adSource:$adSource length:$length")
                            defaultValueMap[adSource] = defaultArray
                        }
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            // A failure here keeps whatever elements were stored before it and does not stop the
            // dp parsing below.
            ex.printStackTrace()
        }

        // 解析 dp 宏替换配置
        try {
            val dpReplaces = EzvizAdConfigManager.getMacroDpReplaces()
            if (dpReplaces != null && dpReplaces.isNotEmpty()) {
                AdLogger.log("parseMacroReplaces dpReplaces:$dpReplaces")
                val jsonArray = JSONArray(dpReplaces)
                for (i in 0 until jsonArray.length()) {
                    val json = jsonArray.getJSONObject(i)
                    // replaceStrs is preferred; dpReplaceStrs is read only when replaceStrs is
                    // absent or not an array.
                    var replaceArray = json.optJSONArray("replaceStrs")
                    if (replaceArray == null) {
                        replaceArray = json.optJSONArray("dpReplaceStrs")
                    }
                    if (replaceArray != null && replaceArray.length() > 0) {
                        val adSource = json.optInt("adSource")
                        dpReplaceStrsMap[adSource] = replaceArray
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }
}
