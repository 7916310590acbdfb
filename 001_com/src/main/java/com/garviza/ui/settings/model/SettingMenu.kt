/*
 * One settings row: title string, optional description, arrow flag, optional value text and
 * optional view id.
 */
package com.garviza.ui.settings.model

import androidx.annotation.IdRes
import androidx.annotation.StringRes

data class SettingMenu(
        @StringRes val menuId: Int,
        @StringRes val menuDescId: Int? = null,
        val showArrow: Boolean = true,
        val value: String? = null,
        @IdRes val id: Int? = null
)
