/*
 * Counts started activities and keeps a static reference to the most recently created activity.
 * When the last started activity stops, the code closes the command connection through the device
 * SDK for each cached device that the feature helper reports as suspended. The results and errors
 * of those calls go to empty subscribers. The static top-activity reference is shared by all
 * instances and read through getTopActivity. It is cleared only when that same activity is
 * destroyed.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ActivityLifeCallback implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "ActivityLifeCallback";

    /**
     * Incremented on start and decremented on stop, so a value of zero means none of the app's
     * activities is in the started state.
     */
    private int mForegroundActivityNum = 0;
    private static Activity mTopAcitivity = null;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Holds the last activity created, not the last one resumed or started.
        mTopAcitivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mForegroundActivityNum++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mForegroundActivityNum--;
        if (mForegroundActivityNum == 0) {
            // subscribe is what triggers the close requests, with one request per suspended
            // device; both emitted responses and any error are discarded.
            Observable.from(DeviceCache.getInstance().getAllDevices())
                    .flatMap(new Func1<Device, Observable<BaseCmdResponse>>() {
                        @Override
                        public Observable<BaseCmdResponse> call(Device device) {
                            if (DeviceFeatureHelper.isSuspend(device)) {
                                return Velravik.get().getDeviceSdk().command().closeConn(device.getCmdDeviceInfo());
                            } else {
                                // Emits a single null so a device that is not suspended still
                                // yields an item to flatMap without sending any command.
                                return Observable.just(null);
                            }
                        }
                    }).subscribe(new Action1<BaseCmdResponse>() {
                @Override
                public void call(BaseCmdResponse baseCmdResponse) {

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });

        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only if the destroyed activity is the one held, so destroying an
        // older activity leaves a newer reference in place.
        if (activity == mTopAcitivity) {
            mTopAcitivity = null;
        }
    }

    public static Activity getTopActivity() {
        return mTopAcitivity;
    }
}
