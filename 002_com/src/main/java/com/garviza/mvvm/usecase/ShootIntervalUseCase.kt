/*
 * Sends a shoot-interval status for the app's current device through the repository and returns
 * its result flow unchanged.
 */
package com.garviza.mvvm.usecase

import app.VelravikApplication

import com.garviza.mvvm.repository.MainRepository
import com.velravik.sdk.platform.response.v5.deviceinfo.SetDeviceDpsShootIntervalResult

import java.util.Random

import kotlin.math.absoluteValue

import kotlinx.coroutines.flow.Flow

class ShootIntervalUseCase : IUseCase {

    fun setDeviceDpsShootInterval(status: Int): Flow<SetDeviceDpsShootIntervalResult> {
        // The first argument is a new random Int made non-negative with absoluteValue on each
        // call; there is no flowOn here.
        return MainRepository().setDeviceDspShootingInterval(Random().nextInt().absoluteValue, VelravikApplication.getDeviceId_2(), status)
    }

}
