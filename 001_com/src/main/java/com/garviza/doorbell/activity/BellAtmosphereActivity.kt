/*
 * Shows a two-choice setting for a doorbell's flood light, backed by the single data point
 * floodLightSwitch through a DoorbellDpViewModel. Each time the screen resumes it reads that point
 * and puts the chosen dot on the AUTO or OFF row. Tapping a row writes the matching boolean and
 * moves the dot at once, without waiting for the reply. A failed write triggers a fresh read,
 * which puts the dots back to the device's value. All subscriptions share one CompositeDisposable
 * that is cleared in onDestroy.
 */
package com.garviza.doorbell.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garviza.common.base.BaseActivity
import com.garviza.common.bean.IRNightMode
import com.garviza.doorbell.R
import com.garviza.doorbell.databinding.ActivityBellAtmosphereBinding
import com.garviza.doorbell.model.DpValueNode
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import com.google.gson.Gson
import com.google.gson.JsonElement
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

class BellAtmosphereActivity : BaseActivity() {

    /**
     * Holds every read and write subscription so that onDestroy can drop them together, and late
     * replies then no longer reach the views.
     */
    private val disposables = CompositeDisposable()

    lateinit var binding: ActivityBellAtmosphereBinding

    /**
     * Set from the device_id extra in onCreate. The lazy view model reads it on first use, so that
     * first use must come after onCreate.
     */
    private var deviceId = ""

    /**
     * A reply of true selects AUTO and false selects OFF. A read error is only logged and leaves
     * the dots as they were.
     */
    private fun queryFloodLightState() {
        val disposable =
            getViewModel().getDpNodes(arrayOf("floodLightSwitch"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The type token keeps the generic parameters, so that Gson turns each entry
                    // into a DpValueNode<JsonElement> keyed by data point name.
                    val dpNodeMap: Map<String, DpValueNode<JsonElement>> =
                        Gson().fromJson(it, DpNodeMapTypeToken().type)
                    Log.d(TAG, "floodLightSwitch get succ: $dpNodeMap")
                    val dpValue = dpNodeMap["floodLightSwitch"]!!.value
                    if (dpValue.asBoolean) {
                        updateDotIndicators(IRNightMode.AUTO)
                    } else {
                        updateDotIndicators(IRNightMode.OFF)
                    }
                }, {
                    Log.e(TAG, "floodLightSwitch get err: ", it)
                })
        disposables.add(disposable)
    }

    private fun initClickListeners() {
        binding.irAutoLayout.setOnClickListener {
            switchToAuto()
        }
        binding.irOffLayout.setOnClickListener {
            switchToOff()
        }
        binding.titlebar.backButton.setOnClickListener {
            exitPage()
        }
    }

    /**
     * The dot moves before the write finishes. If the write fails, sendNightMode re-reads the
     * device to undo the change.
     */
    private fun switchToAuto() {
        sendNightMode(IRNightMode.AUTO)
        updateDotIndicators(IRNightMode.AUTO)
    }

    private fun switchToOff() {
        sendNightMode(IRNightMode.OFF)
        updateDotIndicators(IRNightMode.OFF)
    }


    /**
     * AUTO is written as true and every other mode as false. Observing on the main thread lets the
     * error path update the views through queryFloodLightState.
     */
    private fun sendNightMode(mode: IRNightMode) {
        val disposable = getViewModel().setDpNodes(
            mapOf("floodLightSwitch" to (mode == IRNightMode.AUTO))
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d(TAG, "floodLightSwitch set succ")
            }, {
                queryFloodLightState()
                Log.e(TAG, "floodLightSwitch set err: ", it)
            })
        disposables.add(disposable)
    }

    /**
     * AUTO or OFF marks exactly one row as chosen. Any other mode marks neither row.
     */
    private fun updateDotIndicators(mode: IRNightMode) {
        when (mode) {
            IRNightMode.AUTO -> {
                binding.imgIrAutoRight.setImageResource(R.drawable.dot_choose)
                binding.imgIrOffRight.setImageResource(R.drawable.dot_not_choose)
            }
            IRNightMode.OFF -> {
                binding.imgIrAutoRight.setImageResource(R.drawable.dot_not_choose)
                binding.imgIrOffRight.setImageResource(R.drawable.dot_choose)
            }
            else -> {
                binding.imgIrAutoRight.setImageResource(R.drawable.dot_not_choose)
                binding.imgIrOffRight.setImageResource(R.drawable.dot_not_choose)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBellAtmosphereBinding.inflate(layoutInflater)
        setContentView(binding.root)
        deviceId = intent.getStringExtra("device_id") ?: ""
        initView()
        initClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // Querying on every resume refreshes the dots when the user comes back from another
        // screen.
        queryFloodLightState()
    }
    /**
     * JvmName stops the property getter from clashing with the explicit getViewModel on the JVM.
     * The model is built on first access with the current deviceId and is registered as a
     * lifecycle observer.
     */
    @get:JvmName("lazyViewModel")
    private val viewModel: DoorbellDpViewModel by lazy {
        Log.i(TAG, "create view model")
        DoorbellDpViewModel(deviceId, true).also {
            lifecycle.addObserver(it)
        }
    }

    fun getViewModel(): DoorbellDpViewModel {
        return viewModel
    }

    /**
     * 退出当前页面
     */
    private fun exitPage(){
        finish()
    }


    private fun initView() {
        binding.titlebar.titleText.setText(R.string.setting_led_setting)
    }

    companion object {

        /**
         * Puts the id under device_id, the key that onCreate reads back.
         */
        fun startActivity(context: Context, deviceId: String) {
            val intent = Intent(context, BellAtmosphereActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }

    }
}
