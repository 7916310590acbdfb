package com.lanlevio.adapter.lemon

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garviza.libcore.utils.ContextUtil

/**
 * Looks view models up in the app-scope store (AppScopeViewModelHolder); without one, the
 * application-wide ViewModels are used.
 */
object AppScopeViewModelProvider {
    @JvmStatic
    fun <T : ViewModel> viewModel(modelClass: Class<T>): T {
        val store = AppScopeViewModelHolder.getStore() ?: return ViewModels.get(modelClass)
        val application = ContextUtil.get().context.applicationContext as Application
        return ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory.getInstance(application))[modelClass]
    }
}
