/*
 * Exposes an Android View that may be null when none is available.
 */
package com.lanlevio.adapter.lemon

import android.view.View

interface ViewProvider {
    fun getView(): View?
}
