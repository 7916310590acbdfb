/*
 * Implements the app's navigation interface as a single lazily created instance, turning device
 * taps, calls and menu actions into screen launches. The device-entry methods first replace
 * ProductType.ALL with the device's first product type and then switch on it. A portrait IPC opens
 * the video screen once a gallery id is available, either from cache or from a main-thread fetch.
 * A doorbell opens the plugin's main screen with a role of 1 or 2. Most other methods pass
 * straight through to an activity, the push bridge or the static flags on HQApplication.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.garviza.adn.AdnSplashAdapter;
import com.garviza.app.ui.adddevice.BaseScannerFragment;
import com.garviza.app.ui.adddevice.CommonH5Activity;
import com.garviza.app.ui.home.IpcRouterActivity;
import com.garviza.common.base.BaseFragment;
import com.garviza.foundation.logger.Log;
import com.garviza.libreplugin.IpcActivityManager;
import com.garviza.smarthome.R;
import com.garviza.ui.settings.PushPermissionActivity;
import com.lanlevio.adapter.lemon.ActivityHelper;
import com.lanlevio.adapter.lemon.ActivityStack;
import com.lanlevio.adapter.lemon.AppNavigator;
import com.lanlevio.adapter.lemon.GalteTec;
import com.lanlevio.adapter.lemon.PushService;
import com.lanlevio.adapter.lemon.QgBridge;
import com.lanlevio.adapter.lemon.ResultListener2;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.lanlevio.adapter.lemon.UrlProvider;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceGalleryIdResult;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.account.view.AdvertisementFragment;
import com.velravik.video.account.view.DanaWebViewActivity;
import com.velravik.video.account.view.SplashActivity;
import com.velravik.video.notifycation.NotificationManagerCustom;
import com.velravik.video.player.category.garage.GarageInstallActivity;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.edition1.VideoActivity;
import com.velravik.video.settings.remote.RemoteIRActivity;
import com.velravik.video.settings.system.LaboratoryActivity;
import com.velravik.video.settings.system.ThirdVoiceWebActivity;
import com.velravik.video.task.interfaces.main.UpgradeActivity;
import com.zendanor.video.base.context.BaseApplication;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class AppRouterImpl implements AppNavigator {
    /**
     * Created on the first getInstance call and kept for the process; lockObject guards that
     * creation so concurrent first callers all get the same object.
     */
    private static AppRouterImpl appRouter;
    private static final Object lockObject = new Object();
    private String TAG = "AppRouterImpl";
    /**
     * Shared across the process and read only by getAdFragment; whatever stores an adapter here
     * decides whether an ad fragment can be built, and null means none.
     */
    public static AdnSplashAdapter adapterTemp;
    public static AppRouterImpl getInstance(){
        // The lock is taken on every call, not just the first, so the null check and the
        // assignment can never interleave between threads.
        synchronized(lockObject) {
            if (appRouter == null) {
                appRouter = new AppRouterImpl();
            }
            return appRouter;
        }
    }

    /**
     * Returns null when no adapter is stored, so callers must handle a missing ad; otherwise the
     * listener gets an empty string once the ad reports it has finished.
     */
    @Override
    public BaseFragment getAdFragment(Intent intent, final ResultListener2 listener) {

        if (adapterTemp != null){
            final AdvertisementFragment advertisementFragment = AdvertisementFragment.Companion.newInstance(adapterTemp);
            advertisementFragment.setCallBack(new AdvertisementFragment.Callback() {
                @Override
                public void onAdFinish() {
                    listener.onResult("");
                }
            });
            return advertisementFragment;
        }else {
            return null;
        }
    }

    /**
     * An empty product type list would make get(0) throw IndexOutOfBoundsException when the type
     * is ALL, so the device must carry at least one type.
     */
    @Override
    public void onClickDeviceItem(final Activity activity, View imgVideo, ProductType type, final Device device, int channel) {
        if (type == ProductType.ALL) {
            type = device.getProductTypes().get(0);
            Log.d(TAG, "onClickDeviceItem type " + device.getProductCode());
        }
        Log.d(TAG, "onClickDeviceItem type " + type);
        switch (type) {
            case IPC: {
                // Only a portrait IPC launches a screen here; for any other IPC the case reaches
                // its break without doing anything.
                if (DeviceFeatureHelper.isPortrait(device)) {//判断竖屏的IPC
                    Log.d(TAG, "isPortrait");
                    // The gallery id is fetched for the current device, which the router's launch sets for other cameras.
                    VelravikApplication.get().setDnDeviceId(device.getDeviceId());
                    GalteTec galteTec = GalteTec.getInstance();
                    // True means a cached id for this device was loaded into the shared GalteTec
                    // instance, so the video screen can open at once without a network round trip.
                    boolean isCacheDciSuc = IpcRouterActivity.loadCachedGalleryId(device.getDeviceId(), galteTec);
                    if (isCacheDciSuc) {
                        VideoActivity.startActivity(activity, device.getDeviceId(), VideoDataType.ONLINE_IPC);
                    } else {
                        // The result itself is not read; success only means the id is now
                        // available. observeOn moves both callbacks to the main thread, which the
                        // activity launch and the toast need.
                        IpcRouterActivity.fetchGalleryId(galteTec)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<GetDeviceGalleryIdResult>() {
                                    @Override
                                    public void accept(GetDeviceGalleryIdResult result) {
                                        VideoActivity.startActivity(activity, device.getDeviceId(), VideoDataType.ONLINE_IPC);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) {
                                        ToastHelper.showShortRes(activity, com.garviza.doorbell.R.string.no_device_id_tips);
                                    }
                                });
                    }
                }
                break;
            }

            case DOORBELL:
                // The role is 1 when DeviceHelper.isMyDevice returns true and 2 otherwise; for
                // example, a device that check rejects opens the plugin with role 2.
                int role = DeviceHelper.isMyDevice(device) ? 1 : 2;
                IpcActivityManager.startIpcMainActivity(activity, device, role);
                break;
            default:
        }
    }

    /**
     * The type always comes from the device's first product type, never from a caller argument. A
     * doorbell call is launched from the top activity in ActivityStack, or from the application
     * object when the stack is empty.
     */
    @Override
    public void toCallActivity(Context context, Device device, String voipInfo) {
        ProductType type = device.getProductTypes().get(0);
        Log.d(TAG, "toCallActivity type " + type);
        switch (type) {
            case DOORBELL: {
                int role = DeviceHelper.isMyDevice(device) ? 1 : 2;
                ContextWrapper topActivity = ActivityStack.getTopActivity();
                IpcActivityManager.startVoipCallActivity(topActivity != null ? topActivity : HQApplication.get(), device,
                        role, voipInfo);
            }
            break;

            case IPC:
                // An IPC cannot take a call here; the toast uses the context that was passed in,
                // not the top activity.
                ToastHelper.showShortWithContext(context, "未适配设备，暂时无法接听");
                break;

            default:
        }
    }

    @Override
    public void toCommonH5Activity(Activity context, String name, String url) {
        // The fourth argument is passed as null, and the intent is started from the given
        // activity.
        Intent intent = CommonH5Activity.createStartIntent(context,name,url,null,CommonH5Activity.class);
        context.startActivity(intent);
    }

    /**
     * Follows the same type resolution and branches as onClickDeviceItem. The one difference is
     * that a portrait IPC opens the video screen with VideoDataType.CLOUD instead of ONLINE_IPC.
     */
    @Override
    public void toHistory(Activity activity, ProductType type, final Device device, int channel) {

        if (type == ProductType.ALL) {
            type = device.getProductTypes().get(0);
            Log.d(TAG, "onClickDeviceItem type " + device.getProductCode());
        }
        Log.d(TAG, "onClickDeviceItem type " + type);
        switch (type) {
            case IPC: {
                if (DeviceFeatureHelper.isPortrait(device)) {//判断竖屏的IPC
                    VelravikApplication.get().setDnDeviceId(device.getDeviceId());
                    GalteTec galteTec = GalteTec.getInstance();
                    boolean isCacheDciSuc = IpcRouterActivity.loadCachedGalleryId(device.getDeviceId(), galteTec);
                    if (isCacheDciSuc) {
                        VideoActivity.startActivity(activity, device.getDeviceId(), VideoDataType.CLOUD);
                    } else {
                        IpcRouterActivity.fetchGalleryId(galteTec)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<GetDeviceGalleryIdResult>() {
                                    @Override
                                    public void accept(GetDeviceGalleryIdResult result) {
                                        VideoActivity.startActivity(activity, device.getDeviceId(), VideoDataType.CLOUD);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable e) {
                                        ToastHelper.showShortRes(activity, com.garviza.doorbell.R.string.no_device_id_tips);
                                    }
                                });
                    }

                }
                break;
            }

            case DOORBELL:
                int role = DeviceHelper.isMyDevice(device) ? 1 : 2;
                IpcActivityManager.startIpcMainActivity(activity, device, role);
                break;
            default:
        }
    }

    @Override
    public void toLab(Activity activity) {
        Intent intent = new Intent(activity,LaboratoryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void toPermissionManage(Activity activity) {
        activity.startActivity(new Intent(activity, PushPermissionActivity.class));
    }

    @Override
    public void toPrivacy(Activity activity) {
        Intent intent = new Intent();
        // Title and address go in the "TITLE" and "URL" extras, the same two keys toTerm uses for
        // the same web activity.
        intent.putExtra("TITLE", activity.getString(R.string.sign_up_private));
        intent.putExtra("URL", UrlProvider.getTermsYszcUrl(activity));
        ActivityHelper.startIntentFromActivity(activity, DanaWebViewActivity.class, intent);
    }

    /**
     * A settings request never opens anything for an IPC; it only shows a toast. A doorbell goes
     * to the same plugin main screen that onClickDeviceItem opens.
     */
    @Override
    public void toSetting(Activity activity, ProductType type, final Device device, int channel) {

        if (type == ProductType.ALL) {
            type = device.getProductTypes().get(0);
            Log.d(TAG, "onClickDeviceItem type " + device.getProductCode());
        }
        Log.d(TAG, "onClickDeviceItem type " + type);
        switch (type) {
            case IPC:
                ToastHelper.showShortWithContext(activity, "未知设备暂时无法使用");
                break;

            case DOORBELL:
                int role = DeviceHelper.isMyDevice(device) ? 1 : 2;
                IpcActivityManager.startIpcMainActivity(activity, device, role);
                break;
            default:
        }
    }

    @Override
    public void toTerm(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("TITLE", activity.getString(R.string.sign_up_service));
        intent.putExtra("URL", UrlProvider.getTermsFwxyUrl(activity));
        ActivityHelper.startIntentFromActivity(activity, DanaWebViewActivity.class, intent);
    }

    @Override
    public void cancelPushWork() {
        // Shuts down the push bridge that installPush initialises.
        QgBridge.shutdown();
    }

    @Override
    public boolean checkUpdate() {
        // Always reports true, whatever the state of the app.
        return true;
    }

    @Override
    public Bitmap data2QR(String name, int channel) {
        return ScannerFragmentImpl.Companion.data2QR(name, channel);
    }

    @Override
    public String getDeviceSetupTag() {
        // The setup tag is always empty.
        return "";
    }

    @Override
    public boolean getIsOverSea() {
        // The flag is a static field on HQApplication, so this getter and setIsOverSea share one
        // process-wide value.
        return HQApplication.isOverSea;
    }

    @Override
    public BaseScannerFragment getQRFragment() {
        // Each call builds a new scanner fragment, so nothing is shared between callers.
        return new ScannerFragmentImpl();

    }

    @Override
    public Class getUpgradeActivity() {
        return UpgradeActivity.class;
    }

    @Override
    public void initNotificationChannel() {
        NotificationManagerCustom.initNotificationChannel();
    }

    @Override
    public void installPush() {
        // Uses the application context from BaseApplication and HQApplication.addressPair. A
        // failure shows a toast and a success does nothing.
        QgBridge.initWithListener(BaseApplication.mContext, HQApplication.addressPair, new PushService.InstallCallback() {
            @Override
            public void onInstallFailure() {
                ToastHelper.showShortWithContext(BaseApplication.mContext, "推送安装失败");
            }

            @Override
            public void onInstallSuccess() {

            }
        });
    }

    @Override
    public void launchWithPayload(Activity activity, String payload) {
        SplashActivity.launchWithPayload(activity, payload);
    }

    @Override
    public void setIsOverSea(boolean isOversea) {
        // Writes the same static flag that getIsOverSea reads.
        HQApplication.isOverSea = isOversea;
    }

    @Override
    public void toAlarmActivity(Context activity, PushMsg pushMsg) {
        // Accepts any Context, not just an Activity, so it can be called from a push handler.
        com.velravik.video.message.HqAlarmRecordVideoActivity.start(activity,pushMsg);
    }

    @Override
    public void toGarageInstallActivity(Activity activity, String deviceId, int cnt, int theme) {
        GarageInstallActivity.startActivity(activity, deviceId, cnt, theme);
    }

    @Override
    public void toRemoteIRActivity(Activity activity, String deviceId) {
        RemoteIRActivity.startActivity(activity, deviceId);
    }

    @Override
    public void toThirdVoiceWebActivity(Activity activity) {
        Intent intent = new Intent(activity, ThirdVoiceWebActivity.class);
        activity.startActivity(intent);

    }

}
