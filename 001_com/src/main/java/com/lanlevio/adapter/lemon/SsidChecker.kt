package com.lanlevio.adapter.lemon

/** Wi-Fi network names: 1 to 32 bytes (the same limit the Wi-Fi setting page checks). */
object SsidChecker {
    fun isLegalName(name: String): Boolean = name.isNotEmpty() && name.toByteArray().size <= 32
}
