/*
 * Declares a view model with nothing beyond what BaseAndroidViewModel provides.
 */
package com.garviza.ipcdouble.mvvm.viewmodel

import android.app.Application
import com.garviza.libcore.mvvm.BaseAndroidViewModel

class MultipleChannelViewModel(application: Application) : BaseAndroidViewModel(application) {

}
