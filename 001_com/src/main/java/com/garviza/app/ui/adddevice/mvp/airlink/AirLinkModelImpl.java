/*
 * Runs one airlink provisioning pass when Wi-Fi details arrive and reports it to the search
 * presenter through local broadcasts. onWifiInfoReceived builds an RxJava chain that waits 500 ms,
 * fetches a registration code, encodes the SSID, current BSSID, password and code into Airlink and
 * starts it, then publishes the code with broadcastCheckCode after 6 s. The volatile running flag
 * lets only one pass start at a time. onConnecting clears the flag, disposes the chain, stops
 * Airlink and broadcasts the stop action so the presenter ends its Wi-Fi device polling.
 */
package com.garviza.app.ui.adddevice.mvp.airlink;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.VelravikApplication;

import com.garviza.app.ui.adddevice.entity.WifiInfoEntity;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.WifiConnectionListener;
import com.velravik.sdk.device.airlink.Airlink;
import com.velravik.sdk.device.airlink.WifiSerialInfo;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.platform.result.v5.airlink.GetDeviceRegCodeResult;
import com.velravik.sdk.platform.service.v5.AirlinkService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

public class AirLinkModelImpl implements WifiConnectionListener {

    private Disposable disposable = null;
    /**
     * Set when a pass starts and cleared only by onConnecting; volatile so a change made on one
     * thread is seen by callers on another.
     */
    private volatile boolean running = false;

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void onWifiInfoReceived(final WifiInfoEntity wifiInfo) {
        // A call while a pass is active is ignored, so the chain and Airlink are never started
        // twice; onConnecting must run before a new pass can begin.
        if (isRunning()) {
            return;
        }
        Log.w("AirLinkModelImpl", "airLink: start");
        setRunning(true);

        // Airlink is prepared once, with interval 2 set before prepare; later passes skip this and
        // go straight to the interval set below.
        if (!Airlink.getInstance().isPrepared()) {
            Airlink.getInstance().setInterval(2);
            Airlink.getInstance().prepare();
        }

        Airlink.getInstance().setInterval(21);
        // delay runs on RxJava's computation scheduler, so the flatMap and map steps below run off
        // the main thread; only the final subscriber is moved to the main thread.
        disposable = Observable.just(1)
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<Object, Observable<GetDeviceRegCodeResult>>() {
                    @Override
                    public Observable<GetDeviceRegCodeResult> apply(Object o) throws Throwable {
                        Log.w("AirLinkModelImpl", "airLink: flatMap 1");
                        if (NetStateDetailUtil.getCurrentWifiInfo() != null) {
                            return AirlinkService.getService().getDeviceRegCode(1);
                        }
                        Log.w("AirLinkModelImpl", "airLink: flatMap 1 null");
                        // RxJava treats a null from fromCallable as an error, so with no current
                        // Wi-Fi this branch ends the chain in the error consumer, which only logs
                        // it.
                        return Observable.fromCallable(() -> null);
                    }
                })
                .flatMap(new Function<GetDeviceRegCodeResult, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(GetDeviceRegCodeResult registerCodeResult) throws Throwable {
                        Log.w("AirLinkModelImpl", "airLink: flatMap 2 result " + registerCodeResult);
                        Airlink.getInstance().setInterval(2);
                        String bssid = NetStateDetailUtil.getCurrentWifiInfo().getBssid();
                        String ssid = wifiInfo.getSsid();
                        String password = wifiInfo.getPassword();
                        String registerCode = registerCodeResult.getCheckCode();
                        byte[]  data = new byte[]{};
                        // wifiSerialInfo is handed to setWifiInfoEncode and its serial info is
                        // read back for start only when encoding returns true.
                        WifiSerialInfo wifiSerialInfo = new WifiSerialInfo(data, 0);
                        boolean setWifiInfoEncode = Airlink.getInstance().setWifiInfoEncode(ssid, bssid,password, registerCode, wifiSerialInfo);
                        if (setWifiInfoEncode){
                            Airlink.getInstance().start(wifiSerialInfo.getSerialWifiInfo());
                        }
                        // The code is emitted after 6 s whether or not Airlink started, so the
                        // broadcast in the next step happens even when encoding returned false.
                        return Observable.just(registerCode).delay(6000, TimeUnit.MILLISECONDS);
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Throwable {
                        Log.w("AirLinkModelImpl", "airLink: map 3 " + s);
                        // Interval goes back to 21, the value set before the registration-code
                        // request, and the code is broadcast from the Rx worker thread before the
                        // main-thread subscriber sees it.
                        Airlink.getInstance().setInterval(21);

                        broadcastCheckCode(s);
                        return s;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String registerCode) throws Throwable {
                        Log.w("AirLinkModelImpl", "airLink: accept " + registerCode);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Log.w("AirLinkModelImpl", "airLink: throwable " + throwable);

                    }
                });
    }

    /**
     * Splits on ':' and parses the first six parts as base 16, e.g. "0A:1B:2C:3D:4E:5F" gives 10,
     * 27, 44, 61, 78, 95; fewer than six parts throws ArrayIndexOutOfBoundsException, a non-hex
     * part throws NumberFormatException, and extra parts are ignored.
     */
    public final int[] parseMacAddress(String mac) {
        String[] macAddressParts = mac.split(":");

        // convert hex string to byte values
        int[] macAddressBytes = new int[6];
        for (int i = 0; i < 6; i++) {
            Integer hex = Integer.parseInt(macAddressParts[i], 16);
            macAddressBytes[i] = hex.intValue();
        }
        return macAddressBytes;
    }

    public final void broadcastCheckCode(String checkCode) {
        // Handled by the presenter's CheckCodeQueryBroadcastReceiver only while startSearch has it
        // registered; it then starts polling for devices bound to this code.
        Intent intent = new Intent(SearchDevPresenterImpl.CheckCodeQueryBroadcastReceiver.ACTION_OBTAIN_CHECKCODE);
        intent.putExtra(SearchDevPresenterImpl.CheckCodeQueryBroadcastReceiver.EXTRA_CHECK_CODE, checkCode);
        LocalBroadcastManager.getInstance(VelravikApplication.get()).sendBroadcast(intent);
    }

    public final void broadcastStopQuery() {
        Intent intent = new Intent(SearchDevPresenterImpl.CheckCodeQueryBroadcastReceiver.ACTION_STOP_QUERY_DEV_IN_WIFI);
        LocalBroadcastManager.getInstance(VelravikApplication.get()).sendBroadcast(intent);
    }

    @Override
    public void onConnecting() {
        if (!isRunning()) {
            return;
        }
        setRunning(false);
        // Disposing cancels any pending delay, so a pass stopped during its 6 s wait never
        // broadcasts its code.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        Airlink.getInstance().stop();
        // Sent after Airlink stops so the presenter cancels its check-code polling as well.
        broadcastStopQuery();
    }
}
