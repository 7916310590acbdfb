package com.lanlevio.adapter.lemon

import androidx.lifecycle.ViewModelStore

/**
 * The store of the screen that currently hosts the shared (app-scope) view models; set while
 * that screen lives and cleared with null when it goes.
 */
object AppScopeViewModelHolder {
    @Volatile
    private var store: ViewModelStore? = null

    @JvmStatic
    fun setAppScopeViewModelStoreOwner(store: ViewModelStore?) {
        this.store = store
    }

    @JvmStatic
    fun getStore(): ViewModelStore? = store
}
