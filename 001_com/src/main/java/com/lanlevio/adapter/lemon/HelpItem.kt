package com.lanlevio.adapter.lemon

/**
 * One row of the help page: icon, title and tip, all resource ids. The title also identifies the
 * row's action.
 */
data class HelpItem(val icon: Int, val title: Int, val tip: Int) {
    fun getTitleResId(): Int = title
}
