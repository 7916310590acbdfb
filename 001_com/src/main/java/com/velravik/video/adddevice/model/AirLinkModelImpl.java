/*
 * Sends Wi-Fi credentials to a nearby device through the Airlink SDK and announces the resulting
 * check code to the app by local broadcast. startAirLink sets a started flag and prepares Airlink.
 * After a short delay it fetches a registration check code, encodes the SSID, current BSSID,
 * password and check code, and starts sending them. Six seconds later it broadcasts the check
 * code. stopAirLink cancels that chain, stops Airlink and broadcasts a stop action. The flag turns
 * repeated start or stop calls into no-ops until the other call is made.
 */
package com.velravik.video.adddevice.model;

import com.velravik.sdk.rxhelper.RxBridge;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.HQApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.airlink.Airlink;
import com.velravik.sdk.device.airlink.WifiSerialInfo;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.platform.result.v5.airlink.GetDeviceRegCodeResult;
import com.velravik.sdk.platform.service.v5.AirlinkService;
import com.garviza.app.ui.adddevice.entity.WifiInfoEntity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class AirLinkModelImpl implements IAirLinkModel {

    /**
     * Set before any work starts and cleared only in stopAirLink. A chain that ends early, through
     * an error or a lack of Wi-Fi info, leaves it true, so startAirLink keeps returning early
     * until stopAirLink runs.
     */
    private volatile boolean mIsAirLinkStarted;


    private Subscription mGetSerialWifiInfoSubscription = null;

    public AirLinkModelImpl() {
        mIsAirLinkStarted = false;
    }

    @Override
    public void startAirLink(final WifiInfoEntity entity) {
        if (isAirLinkStarted())
            return;

        setIsAirLinkStarted(true);
        // Preparation runs only when needed, with interval 2; the interval is then set to 21 while
        // the check code is fetched, whatever the prepared state was.
        if (!Airlink.getInstance().isPrepared()) {
            Airlink.getInstance().setInterval(2);
            Airlink.getInstance().prepare();
        }
        Airlink.getInstance().setInterval(21);

        mGetSerialWifiInfoSubscription = Observable.just(null).delay(500, TimeUnit.MILLISECONDS).flatMap(new Func1<Object, Observable<GetDeviceRegCodeResult>>() {

            @Override
            public Observable<GetDeviceRegCodeResult> call(Object code) {

                ((WifiManager) Velravik.get().getBuilder().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getScanResults();
                // With no current Wi-Fi info, the chain completes without emitting, so nothing is
                // sent and no check-code broadcast follows.
                if (null != NetStateDetailUtil.getCurrentWifiInfo()) {
                    convertBssidToIntArray(NetStateDetailUtil.getCurrentWifiInfo().getBssid());
                    return RxBridge.toV1(AirlinkService.getService().getDeviceRegCode(1));
                } else {
                    return Observable.empty();
                }
            }
        }).flatMap(new Func1<GetDeviceRegCodeResult, Observable<String>>() {
            @Override
            public Observable<String> call(GetDeviceRegCodeResult result) {
                Airlink.getInstance().setInterval(2);

                String bssid = NetStateDetailUtil.getCurrentWifiInfo().getBssid();
                WifiSerialInfo wifiSerialInfo = new WifiSerialInfo(new byte[0], 0);
                // wifiSerialInfo receives the encoded data. Sending starts only if encoding
                // succeeds, but the check code is emitted after 6000 ms either way.
                if (Airlink.getInstance().setWifiInfoEncode(entity.getSsid(), bssid, entity.getPassword(), result.getCheckCode(), wifiSerialInfo)) {
                    Airlink.getInstance().start(wifiSerialInfo.getSerialWifiInfo());
                }
                return Observable.just(result.getCheckCode()).delay(6000, TimeUnit.MILLISECONDS);
            }
        }).map(new Func1<String, Object>() {
            @Override
            public Object call(String checkCode) {
                // This map runs on the delay's scheduler thread, not the main thread, because
                // observeOn comes after it; the broadcast is sent from that thread.
                Airlink.getInstance().setInterval(21);
                sendStartCheckCodeBroadcast(checkCode);
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

    /**
     * Splits on colons and parses the first six parts as hex, e.g. "0a:1b:2c:3d:4e:5f" gives [10,
     * 27, 44, 61, 78, 95]; fewer than six parts, or a non-hex part, throws.
     */
    private int[] convertBssidToIntArray(String bssid) {
        String[] s = bssid.split(":");
        int[] ret = new int[6];
        for (int i = 0; i < 6; i++) {
            ret[i] = Integer.parseInt(s[i], 16);
        }
        return ret;
    }

    @Override
    public void stopAirLink() {
        if (!isAirLinkStarted())
            return;

        setIsAirLinkStarted(false);

        // Unsubscribing cancels any pending delay, so a check code that has not yet been broadcast
        // is never sent.
        if (mGetSerialWifiInfoSubscription != null && !mGetSerialWifiInfoSubscription.isUnsubscribed()) {
            mGetSerialWifiInfoSubscription.unsubscribe();
            mGetSerialWifiInfoSubscription = null;
        }
        Airlink.getInstance().stop();

        sendStopCheckCodeBroadcast();
    }

    private void sendStartCheckCodeBroadcast(String checkCode) {
        Intent intent = new Intent("ACTION_OBTAIN_CHECKCODE");
        intent.putExtra("check_code", checkCode);
        LocalBroadcastManager.getInstance(HQApplication.get()).sendBroadcast(intent);
    }

    private void sendStopCheckCodeBroadcast() {
        Intent intent = new Intent("ACTION_STOP_QUERY_DEV_IN_WIFI");
        LocalBroadcastManager.getInstance(HQApplication.get()).sendBroadcast(intent);
    }

    public boolean isAirLinkStarted() {
        return mIsAirLinkStarted;
    }

    public void setIsAirLinkStarted(boolean isAirLinkStarted) {
        this.mIsAirLinkStarted = isAirLinkStarted;
    }
}
