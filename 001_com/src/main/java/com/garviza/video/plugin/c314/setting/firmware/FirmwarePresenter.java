/*
 * Asks the ROM upgrade check service about one device and reports a firmware version string to an
 * IFirmwareView. Both public methods wrap the id in a one-element list and send the same
 * getRomCheck request with arguments 1 and false. Both deliver the reply on the Android main
 * thread, so the view callback runs on the UI thread. They differ only in which field of the first
 * RomCheckEntity they pass on: the new version goes to onFirmwareNewInfo and the current version
 * goes to onFirmwareCurrentInfo. A null or empty result, or an error, is only logged, so the view
 * hears nothing in those cases.
 */
package com.garviza.video.plugin.c314.setting.firmware;

import android.util.Log;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.romcheck.RomCheckResult;
import com.velravik.sdk.romupgrade.RomCheckEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class FirmwarePresenter implements IFirmwarePresenter {
    /**
     * Set once in the constructor and called only from the main-thread success callbacks.
     */
    private IFirmwareView iFirmwareView;
    public FirmwarePresenter(IFirmwareView iFirmwareView) {
        this.iFirmwareView = iFirmwareView;
    }

    @Override
    public void checkFirmwave(String deviceId) {
        // The check service takes a list, so the single id is wrapped in one.
        List<String> devices = new ArrayList<>();
        devices.add(deviceId);
        // The Disposable returned by subscribe is not stored, so nothing here cancels the request,
        // and the view is called whenever the reply arrives.
        Velravik.get().getRomUpgradeCheckService().getRomCheck(1, devices, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RomCheckResult>() {
                               @Override
                               public void accept(RomCheckResult romCheckResult) {
                                   if (romCheckResult != null && romCheckResult.getRomCheckResult() != null
                                           && !romCheckResult.getRomCheckResult().isEmpty()) {
                                       // Only the first entry is read, which matches the single
                                       // device that was sent. The cast assumes the list holds
                                       // RomCheckEntity objects.
                                       iFirmwareView.onFirmwareNewInfo(((RomCheckEntity) romCheckResult.getRomCheckResult().get(0)).deviceRomNewVer);
                                   } else {
                                       Log.w("FirmwarePresenter", "ROM check returned no result");
                                   }
                               }
                           },
                        /* on Error: logged */
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Errors go only to the log. Supplying this consumer keeps RxJava
                                // from sending them to its global error handler.
                                Log.e("FirmwarePresenter", "ROM check failed", throwable);
                            }
                        }
                );
    }

    @Override
    public void checkCurrentFirmwave(String deviceId) {
        List<String> devices = new ArrayList<>();
        devices.add(deviceId);
        // Sends the same request as checkFirmwave. Only the field read from the result differs.
        Velravik.get().getRomUpgradeCheckService().getRomCheck(1, devices, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RomCheckResult>() {
                               @Override
                               public void accept(RomCheckResult romCheckResult) {
                                   // The view is only called when both the result and its list are
                                   // non-null and the list is non-empty.
                                   if (romCheckResult != null && romCheckResult.getRomCheckResult() != null
                                           && !romCheckResult.getRomCheckResult().isEmpty()) {
                                       // deviceRomCurVer is read here, where checkFirmwave reads
                                       // deviceRomNewVer.
                                       iFirmwareView.onFirmwareCurrentInfo(((RomCheckEntity) romCheckResult.getRomCheckResult().get(0)).deviceRomCurVer);
                                   } else {
                                       Log.w("FirmwarePresenter", "Current version check returned no result");
                                   }
                               }
                           },
                        /* on Error: logged */
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Log.e("FirmwarePresenter", "Current version check failed", throwable);
                            }
                        }
                );
    }
}
