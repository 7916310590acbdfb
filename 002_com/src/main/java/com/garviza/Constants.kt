/*
 * Holds app constants, chiefly the help page address, which is filled in with a fixed device code
 * and a help type.
 */
package com.garviza

object Constants {
    private const val dev_helper_page_url_debug = "https://help.example/web/app/device-setup-web-test/index.html#/%sHelp?helpType=%s"
    private const val dev_helper_page_url_release = "https://help.example/web/app/device-setup-web/index.html#/%sHelp?helpType=%s"
    private val dev_helper_page_url = dev_helper_page_url_release

    /**
     * Uses the release address; the first %s becomes DB003 and the second the number, so helpType
     * 2 ends in DB003Help?helpType=2.
     */
    @JvmStatic
    fun getDeviceConfigHelperPageUrl(helpType: Int): String {
        return String.format(dev_helper_page_url, "DB003", helpType)
    }

    //是否自动播放告警推送
    const val DB003_AUTO_PLAY_DEFAULT_SWITCH = false
}
