package app;

import android.text.TextUtils;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusInfo;
import com.lanlevio.adapter.lemon.AppDependencies;
import com.velravik.sdk.device.bean.PhotoItem;
import com.velravik.sdk.utils.device.ProductFeature;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

/**
 * INSTANCE is set in onCreateWithProcess, so get() returns null until that has run.
 */
public abstract class VelravikApplication extends DataApplication implements AppDependencies,HostBulidConfig,HostClassImpl {

    public static LinkedList<PhotoItem> cachedDevicePhotos =new LinkedList<>();
    private static VelravikApplication INSTANCE;

    /**
     * Returns null when no known flavor matches.
     */
    public String getAppName() {
        if (isFlavorVelravik()){
            return getString(R.string.app_velravik);
        }else if (isFlavorFenraVio()){
            return getString(R.string.app_fenravio);
        }else if (isFlavorHuaWei()){
            return getString(R.string.app_huawei);
        }
        return null;
    }



    /**
     * 获取设备名称
     */
    public String getDeviceName() {
        // The name is computed on the first call and cached. ProductFeature takes precedence over
        // the default string resource.
        if (null == deviceName) {
            Log.d(TAG, "getDeviceName: fallback!!!");
            if (ProductFeature.get() != null) {
                deviceName = ProductFeature.get().getProductName(this);
            }else {
                deviceName = getString(R.string.product_name_defluat);;
            }
        }
        return deviceName;
    }

    /**
     * 用来拦截特殊的错误码做特殊的逻辑
     */
    @Override
    public boolean interceptorEucCode(int event) {

        // Only code 2200 on the FenraVio flavor is intercepted, and it is always consumed. A pending
        // device id is posted once as event 700006 and then cleared, so a repeat only returns
        // true.
        if (event == 2200 && isFlavorFenraVio()) {
            if (!TextUtils.isEmpty(dnDeviceId)) {
                EventBus.getDefault().post(new EventBusInfo(700006, dnDeviceId));
                dnDeviceId = "";
            }
            return true;
        }else {
            return false;
        }
    }

    /**
     * @param processName 进程名
     */
    @Override
    public void onCreateWithProcess(String processName) {
        Log.d(TAG, "onCreateWithProcess, process name: " + processName);
        // Kept for the static get() accessor.
        INSTANCE = this;
    }

    public static VelravikApplication get(){
        return INSTANCE;
    }

    @Override
    public void initAppComponentsDependency() {
        super.initAppComponentsDependency();
    }

    /**
     * 用户分析和crash追踪插件自定义配置
     */
    @Override
    public void initCrashHandler(){
        CrashHandler.init(this,getBCBuglyId(),getBuildConfigDebug());
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
