/*
 * Loads and saves a doorbell's voice prompt settings through a DoorBellVoiceConfigModel bound to
 * deviceId. loadVoiceInfo runs the model query on the io scheduler and publishes the result
 * through voiceInfo. Failures are only logged. setVoiceInfo2 instead returns the scheduled Single
 * to the caller, who must subscribe to it and dispose it. Subscriptions made by loadVoiceInfo are
 * kept in disposables, which onCleared disposes.
 */
package com.garviza.doorbell.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garviza.doorbell.bean.DoorbellVoiceInfo
import com.garviza.doorbell.model.DoorBellVoiceConfigModel
import com.garviza.foundation.logger.Log
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 门铃语音提示
 */
class DoorbellVoiceSettingViewModel(val deviceId: String) : ViewModel() {

    companion object {
        const val MODE_ZERO = 0;
        const val MODE_ONE = 1;
    }


    private val voiceInfoData = MutableLiveData<DoorbellVoiceInfo>()
    val voiceInfo: LiveData<DoorbellVoiceInfo> = voiceInfoData
    /**
     * Created on first use, so the model exists only once a load or save first runs.
     */
    private val configModel by lazy { DoorBellVoiceConfigModel(deviceId) }

    private val voiceNamesData = MutableLiveData<Map<Int, String>>()
    val voiceNames: LiveData<Map<Int, String>> = voiceNamesData

    val disposables = CompositeDisposable()

    fun loadVoiceInfo() {
        disposables.add(configModel.getVoiceInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ info ->
                voiceInfoData.postValue(info)
            }, { t ->
                Log.e("DoorbellVoiceSettingViewModel", "loadVoiceInfo error: ", t)
            })
        )
    }

    fun setVoiceInfo2(voiceInfo: DoorbellVoiceInfo): Single<String> {
        Log.e("oasis", "setVoiceInfo: $voiceInfo")
        // Nothing is sent until the returned Single is subscribed, and that subscription is not
        // added to disposables.
        return configModel.setVoiceInfo(voiceInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
