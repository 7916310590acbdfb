/*
 * Base data-binding activity. onCreate runs setupWindow, sets getLayoutId() as the bound content
 * view, and only when isViewModelEnabled() returns true creates the view model, observes it with
 * the lifecycle and binds it under getVariableId(). When view models are disabled, viewModel stays
 * uninitialized, and reading it throws.
 */
package com.garviza.common.activity.home

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.garviza.common.base.BaseActivity
import com.garviza.libcore.mvvm.BaseAndroidViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 共用的部分
 */
abstract class BaseMVVMActivity2<V : ViewDataBinding, VM : BaseAndroidViewModel> :
    BaseActivity() {

    lateinit var viewModel: VM
    lateinit var binding: V
    @JvmField
    var variableId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before setContentView, so window and orientation settings apply before
        // inflation.
        setupWindow()
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding.lifecycleOwner = this
        if(isViewModelEnabled()){
            viewModel = createViewModel()
            lifecycle.addObserver(viewModel)
            variableId = getVariableId()
            binding.setVariable(variableId, viewModel)
        }
    }


    override fun onDestroy() {
        // The loading indicator is cancelled before the base teardown runs.
        cancelLoading()
        super.onDestroy()
    }


    abstract fun getVariableId(): Int

    open fun createViewModelFactory():ViewModelProvider.NewInstanceFactory {
       // The default is the application-scoped AndroidViewModelFactory, which is a subtype of
       // NewInstanceFactory.
       return ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    abstract fun getLayoutId(): Int

    abstract fun setupWindow()

    /**
     * 是否使用viewModel，只有当此方法返回true时，viewModel里的生命周期才可以使用
     */
    abstract fun isViewModelEnabled(): Boolean


    open fun createViewModel(): VM {
        // getViewModelClass must be non-null here, or !! throws.
        return ViewModelProvider(this, createViewModelFactory())[getViewModelClass()!!]
    }


    abstract fun getViewModelClass(): Class<VM>?


}

/**
 * The block runs after delayMillis, 300 ms by default, inside lifecycleScope, so it never runs if
 * the owner is destroyed first.
 */
fun LifecycleOwner.delayWithLifecycleCheck(delayMillis:Long=300L,block: () -> Unit){
    lifecycleScope.launch {
        delay(delayMillis)
        block()
    }
}
