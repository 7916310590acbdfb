/*
 * Offers a 20, 40 or 60 second interval and, when OK is pressed, sends it to the device through
 * ShootIntervalUseCase, then closes and opens PhysicsMoveActivity. The radio group listener only
 * writes intervalTime, and the button handler reads it at click time, so the option checked when
 * OK is pressed is the one sent.
 */
package com.belvilix.tip

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.garviza.kotlin.FragmentViewBindingDelegate
import com.garviza.mvvm.usecase.ShootIntervalUseCase
import com.garviza.video.plugin.db001.R
import com.garviza.video.plugin.db001.databinding.DialogShootingIntervalUpgradeBinding
import com.belvilix.settings.ai.PhysicsMoveActivity
import app.VelravikApplication
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ShootingIntervalUpgradeDialog : BaseDialogFragment() {
    val TAG = "shootingIntervalUpgrade"
    private val viewBinding: DialogShootingIntervalUpgradeBinding by FragmentViewBindingDelegate(
        DialogShootingIntervalUpgradeBinding::class.java,
        this
    )
    /**
     * Starts at 20 to match rb_20s, which configRadioGroup checks first.
     */
    var intervalTime = 20

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configRadioGroup()
        configCommitBtn()
    }

    private fun configRadioGroup() {
        // The listener is not attached yet, so this initial check does not run the when block, and
        // intervalTime keeps its initial 20.
        viewBinding.rb20s.isChecked = true
        /**
         * 选项分别为 20 40 60s
         */
        viewBinding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_20s -> {
                    intervalTime = 20
                }
                R.id.rb_40s -> {
                    intervalTime = 40
                }
                R.id.rb_60s -> {
                    intervalTime = 60
                }
            }
        }
    }


    private fun configCommitBtn() {
        /**
         * 提交
         */
        viewBinding.btnOk.setOnClickListener {
            val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    exception.printStackTrace()
                }
            }
            // Bound to the view lifecycle, so the request is cancelled if the view is destroyed
            // first. A failure in the supervisorScope child goes to exceptionHandler, which prints
            // it.
            viewLifecycleOwner.lifecycleScope.launch(exceptionHandler) {
                supervisorScope {
                    launch {
                        Log.e(TAG, "onViewCreated: 设置新的侦测间隔值为：${intervalTime}")
                        // The value sent is the chosen seconds minus 6, so 40 becomes 34.
                        ShootIntervalUseCase().setDeviceDpsShootInterval(intervalTime - 6)
                            .collect {
                                com.garviza.foundation.logger.Log.e("setShootingIntervalTime", "${it.response}")
                            }
                    }.invokeOnCompletion {
                        Log.e(TAG, "onViewCreated: 升级后设置新的侦测间隔成功")
                        dismiss()
                        PhysicsMoveActivity.startActivity(context, VelravikApplication.getDeviceId_2())
                    }
                }
            }
        }
    }
}
