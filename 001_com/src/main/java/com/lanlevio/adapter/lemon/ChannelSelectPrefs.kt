/*
 * Extends AppPrefsUtil and adds only one constant key string for channel selection.
 */
package com.lanlevio.adapter.lemon

class ChannelSelectPrefs : AppPrefsUtil() {
    companion object {
        const val CHANNEL_SELECT_KEY = "SP_CHANNEL_SELECT"
    }
}
