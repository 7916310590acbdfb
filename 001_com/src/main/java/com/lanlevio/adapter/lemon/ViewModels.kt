package com.lanlevio.adapter.lemon

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.garviza.libcore.utils.ContextUtil

/**
 * Application-wide view models: one instance per class, shared by every screen until clear().
 */
object ViewModels {
    private val store = ViewModelStore()

    @JvmStatic
    val instance: ViewModels
        get() = this

    @JvmStatic
    fun <T : ViewModel> get(modelClass: Class<T>): T {
        val application = ContextUtil.get().context.applicationContext as Application
        return ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory.getInstance(application))[modelClass]
    }

    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T = get(modelClass)

    @JvmStatic
    fun <T : ViewModel> getApplicationViewModel(modelClass: Class<T>): T = get(modelClass)

    @JvmStatic
    fun clear() = store.clear()
}
