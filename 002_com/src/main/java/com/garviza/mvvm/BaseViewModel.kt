/*
 * Base ViewModel exposing loading and error state as LiveData built with toLiveData from private
 * mutable holders. Subclasses update them only through the protected methods.
 */
package com.garviza.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garviza.kotlin.toLiveData

abstract class BaseViewModel : ViewModel(), IViewModel {
    private val _loadingState = MutableLiveData<Boolean>()
    private val _errorOccur = MutableLiveData<Throwable>()
    /**
    * 加载状态
    */
    val loadingState: LiveData<Boolean> = _loadingState.toLiveData()
    /**
    * 发生错误
    */
    val errorOccur: LiveData<Throwable> =_errorOccur.toLiveData()


     protected fun changeLoadingState(isLoading:Boolean){
        // postValue may be called from any thread; several quick posts before the main thread runs
        // can reach observers as only the last value.
        this._loadingState.postValue(isLoading)
    }
    protected fun notifyErrorOccur(throwable: Throwable){
        this._errorOccur.postValue(throwable)
    }


}
