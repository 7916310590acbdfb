/*
 * Base activity that sets up a data-binding layout and, when asked, a view model. onCreate calls
 * beforeInitContentView first, then sets the content with the activity as the binding's lifecycle
 * owner. If needViewModel returns true, it creates the view model through the factory, registers
 * it as a lifecycle observer and stores it in the binding variable. If it returns false, viewModel
 * is never assigned, and reading it throws UninitializedPropertyAccessException.
 */
package com.zendanor.video.base.context

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.garviza.libcore.mvvm.BaseAndroidViewModel

abstract class BaseMVVMActivity2<V : ViewDataBinding, VM : BaseAndroidViewModel> : BaseActivity() {
    lateinit var binding: V
    lateinit var viewModel: VM
    private var viewModelId: Int = 0

    abstract fun getBindLayoutId(): Int
    abstract fun onBindViewModel(): Class<VM>?
    abstract fun onBindViewModelId(): Int
    abstract fun needViewModel(): Boolean
    abstract fun beforeInitContentView()


    open fun onBindViewModelFactory(): ViewModelProvider.NewInstanceFactory {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    open fun createViewModel(): VM {
        // onBindViewModel must not return null when a view model is needed, or the !! throws.
        // ViewModelProvider gives back the same instance after configuration changes.
        return ViewModelProvider(this, onBindViewModelFactory()).get(onBindViewModel()!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        beforeInitContentView()
        binding = DataBindingUtil.setContentView<V>(this, getBindLayoutId())
        binding.lifecycleOwner = this
        if (needViewModel()) {
            viewModel = createViewModel()
            lifecycle.addObserver(viewModel)
            viewModelId = onBindViewModelId()
            binding.setVariable(viewModelId, viewModel)
        }
    }
}
