/*
 * Sets up a data-binding screen on the video base activity: onCreate inflates getLayoutId, and
 * only when usesViewModel is true builds the ViewModel through getViewModelFactory, registers it
 * as a lifecycle observer and binds it under getVariableId. It also sets screen orientation and
 * dismisses the loading dialog from any thread.
 */
package com.garviza.ipcdouble.mvvm

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.garviza.common.dialog.LoadingDialog
import com.garviza.foundation.logger.Log
import com.garviza.common.base.BaseVideoActivity as BaseDoubleVideoActivity
import com.garviza.libcore.mvvm.BaseAndroidViewModel
import com.lanlevio.adapter.lemon.OrientationHelper

abstract class BaseMVVMActivity<V : ViewDataBinding, VM : BaseAndroidViewModel> :
    BaseDoubleVideoActivity() {
    lateinit var binding: V
    /**
     * Assigned only in onCreate when usesViewModel is true; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VM
    private var variableId: Int = 0

    /**
     * On a landscape pad, landscape is forced and recorded in mOrientation; otherwise only
     * portrait is requested and mOrientation is left unchanged.
     */
    fun toggleOrientation() {
        if (isPadLandscape) {
            OrientationHelper.applyLandscape(this)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            mOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            return
        }
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    abstract fun getLayoutId(): Int

    abstract fun usesViewModel(): Boolean

    abstract fun getVariableId(): Int

    abstract fun getViewModelClass(): Class<VM>?

    open fun getViewModelFactory(): ViewModelProvider.NewInstanceFactory {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(this.application)
    }

    open fun createViewModel(): VM {
        val factory: ViewModelProvider.NewInstanceFactory = getViewModelFactory()
        // getViewModelClass must return non-null whenever usesViewModel is true, or the !! throws.
        return ViewModelProvider(this, factory).get(getViewModelClass()!!)
    }

    private fun dismissLoading(activity: BaseMVVMActivity<*, *>) {
        val dialog = LoadingDialog.getDialog()
        // Nothing is dismissed once the activity is destroyed.
        if (dialog != null && !activity.isDestroyed) {
            dialog.dismiss()
        }
    }

    open fun hideLoading() {
        Log.d(TAG, "hideLoading thread=" + Thread.currentThread().id)
        // Posted to the UI thread so background callers can hide the dialog.
        runOnUiThread {
            dismissLoading(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the ViewModel is set as its variable below.
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding.lifecycleOwner = this
        if (usesViewModel()) {
            viewModel = createViewModel()
            lifecycle.addObserver(viewModel)
            variableId = getVariableId()
            binding.setVariable(variableId, viewModel)
        }
    }
}
