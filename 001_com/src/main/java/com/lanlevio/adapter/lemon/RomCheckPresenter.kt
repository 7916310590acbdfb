/*
 * Asks the SDK's ROM upgrade check service about the given device IDs and reports back to the
 * view, calling onRomChecked with the result on success and onCheckFailed on any error. The
 * request is subscribed on the io scheduler, and its result is delivered on the Android main
 * thread.
 */
package com.lanlevio.adapter.lemon

import com.velravik.sdk.Velravik
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class RomCheckPresenter(val view: RomCheckContract.View2) : RomCheckContract.Presenter {
    override fun checkRom(deviceIds: List<String>) {
        Velravik.get().romUpgradeCheckService.getRomCheck(1, deviceIds, false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                view.onRomChecked(it.romCheckResult)
            }, {
                view.onCheckFailed()
            })
    }
}
