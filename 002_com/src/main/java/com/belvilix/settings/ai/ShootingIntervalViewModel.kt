/*
 * Sends a chosen shooting-interval value to the device through a use case and shows a loading
 * state while the request runs. Each emitted response is logged, and failures go to the error
 * callback given to safeLaunch.
 */
package com.belvilix.settings.ai

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garviza.foundation.logger.Log
import com.garviza.kotlin.safeLaunch
import com.garviza.kotlin.toLiveData
import com.garviza.mvvm.BaseViewModel
import com.garviza.mvvm.IViewModel
import com.garviza.mvvm.usecase.ShootIntervalUseCase
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.collect

class ShootingIntervalViewModel : BaseViewModel(), IViewModel {

    private val _shootIntervalSelectedValue = MutableLiveData<Int>()
    val shootingIntervalStateValue: LiveData<Int> = _shootIntervalSelectedValue.toLiveData()

    private val mShootIntervalUseCase = ShootIntervalUseCase()

    fun setShootingIntervalTime(status: Int) {
        changeLoadingState(true)
        // The loading flag is cleared in invokeOnCompletion, which runs when the job finishes,
        // fails or is cancelled.
        safeLaunch({ notifyErrorOccur(it) }, block = {
            supervisorScope {
                launch {
                    mShootIntervalUseCase.setDeviceDpsShootInterval(status).collect {
                        Log.e("setShootingIntervalTime", it.response.toString())
                    }
                }
            }
        }).invokeOnCompletion { changeLoadingState(false) }
    }

}
