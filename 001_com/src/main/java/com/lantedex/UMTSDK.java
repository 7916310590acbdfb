/*
 * Static entry point that keeps the app config and context, then runs a one-time SDK
 * initialization. The caller stores the config and context with setInitConfig before calling init.
 * init starts ReportManager, then runs checkConfig on the calling thread, and any failure goes to
 * the callback. If the checks pass, it hands realStart to TaskScheduler under a named task, and
 * realStart brings up privacy, params, networking, crash reporting and tracking. The shared isInit
 * flag makes later init calls report success at once without repeating the steps.
 */
package com.lantedex;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lantedex.api.UMTAdLoader;
import com.lantedex.api.init.UMTInitCallBack;
import com.lantedex.api.init.UMTInitConfig;
import com.lantedex.api.init.UMTPrivacyConfig;
import com.lantedex.base.bean.ErrorBean;
import com.lantedex.base.nano.CrashInfoMessage;
import com.lantedex.common.config.PrivacyConfig;
import com.lantedex.common.impl.AdLoaderImpl;
import com.lantedex.common.request.CrashReportListener;
import com.lantedex.common.request.RequestInitializer;
import com.lantedex.common.request.RequestManager2;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.AppInitializer;
import com.lantedex.utils.ValueCodec;
import com.lantedex.utils.log.SdkLogger;
import com.lantedex.utils.SdkBootstrap;
import com.lantedex.utils.params.ParamsManager;
import com.lantedex.utils.report.ReportManager;
import com.lantedex.utils.schedule.TaskScheduler;
import com.lantedex.utils.db.LocalStorage;
import com.lantedex.utils.ClassAvailabilityChecker;
import com.lantedex.common.config.SdkConfigHolder;
import com.lantedex.common.crash.CrashReporter;
import com.lantedex.common.init.InitCallbackHolder;
import com.lantedex.base.bean.ReportResult;

public class UMTSDK {
    /**
     * Set to true only at the end of realStart, after every step has returned. start reads it to
     * skip initialization that has already finished.
     */
    private static boolean isInit;

    public static void setInitConfig(Context context, UMTInitConfig config) {
        // Only the first non-null config with a non-empty appId is kept, and later calls never
        // replace it. The context, however, is updated on every call.
        if (SdkConfigHolder.config == null && config != null && !TextUtils.isEmpty(config.appId)) {
            SdkConfigHolder.config = config;
        }
        BaseUtils.setContext(context);
    }

    public static UMTAdLoader createAdLoader() {
        return new AdLoaderImpl();
    }

    public static String getSdkVersion() {
        return SdkBuildInfo.VERSION_NAME;
    }

    public static void init(UMTInitCallBack initCallBack) {
        // ReportManager.init runs before the config check, so it runs even when init then fails.
        ReportManager.init();
        InitCallbackHolder callback = new InitCallbackHolder(initCallBack);
        if (!checkConfig(callback)) {
            return;
        }
        start(callback);
    }

    private static void initCrashReport() {
        try {
            // A crash record stored under key c_i is decoded, parsed and reported. The key is
            // cleared to an empty string only in onSuccess, so a failed or unanswered report is
            // sent again on the next init.
            String crashInfo = LocalStorage.get("c_i");
            if (!TextUtils.isEmpty(crashInfo)) {
                byte[] plainText = ValueCodec.Decoder.DEFAULT.decode(crashInfo);
                CrashInfoMessage crashInfoMessage = CrashInfoMessage.parse(plainText);
                new CrashReporter(crashInfoMessage, new CrashReportListener() {
                    @Override
                    public void onSuccess(ReportResult result) {
                        SdkLogger.info("initCrashReport success!");
                        LocalStorage.put("c_i", "");
                    }

                    @Override
                    public void onError(ErrorBean errorBean) {

                    }
                }).report();
            }
        } catch (Throwable e) {
            // Any exception is logged and swallowed, so a bad crash record never aborts realStart.
            SdkLogger.error(e);
        }
    }

    private static void initTracking() {
        ReportManager.startTracking();
    }

    public static void updatePrivacyConfig(UMTPrivacyConfig privacyConfig) {
        // Passes true as the second argument. realStart passes false when it applies the privacy
        // settings from the init config.
        PrivacyConfig.init(privacyConfig, true);
    }

    public static boolean isInit() {
        return isInit;
    }

    private static void start(final InitCallbackHolder callback) {
        if (isInit()) {
            // If init has already finished, success is reported right away on the caller's thread.
            callback.onSuccess();
            return;
        }
        TaskScheduler.schedule("ubix.mdt.single.init.requestAd").execute(new Runnable() {
            @Override
            public void run() {
                realStart(callback);
            }
        });
    }

    /**
     * Steps run in this order. isInit is set and onSuccess is called only after every step returns
     * without throwing. A throw is logged, and the callback gets onFail with the config error.
     */
    private static void realStart(final InitCallbackHolder callback) {
        try {
            // checkConfig has already rejected a null config before start is reached. Setting the
            // debug flag first lets the later steps log at the chosen level.
            SdkLogger.setDebug(SdkConfigHolder.config.isDebug);
            PrivacyConfig.init(SdkConfigHolder.config.privacyConfig, false);
            ParamsManager.load();
            RequestManager2.init();
            initCrashReport();
            initTracking();
            RequestInitializer.init();
            SdkBootstrap.initEnvironment();
            SdkBootstrap.initComponents();
            AppInitializer.init(BaseUtils.getContext());
            isInit = true;
            Log.i(SdkLogger.TAG, "SDK init Success!");
            callback.onSuccess();
        } catch (Throwable e) {
            SdkLogger.error(e);
            callback.onFail(ErrorConstant.INIT_FAIL_CONFIG_ERROR.getCode(),
                    ErrorConstant.INIT_FAIL_CONFIG_ERROR.getMsg());
        }
    }

    /**
     * The checks run in a fixed order and only the first failure is reported: the two class names,
     * then config, context and appId. For example, with both classes present and no config, the
     * callback gets INIT_FAIL_CONFIG_ERROR even if the context is also null.
     */
    private static boolean checkConfig(InitCallbackHolder callback) {
        ErrorConstant error = null;
        if (!ClassAvailabilityChecker.isClassAvailable("com.lantedex.network.merak.MerakInitManager")) {
            error = ErrorConstant.INIT_FAIL_ADX_ADAPTER_ERROR;
        } else if (!ClassAvailabilityChecker.isClassAvailable("com.ubix.ssp.open.UBiXInitManger")) {
            error = ErrorConstant.INIT_FAIL_ADX_ERROR;
        } else if (SdkConfigHolder.config == null) {
            error = ErrorConstant.INIT_FAIL_CONFIG_ERROR;
        } else if (BaseUtils.getContext() == null) {
            error = ErrorConstant.INIT_FAIL_CONTEXT_ERROR;
        } else if (TextUtils.isEmpty(SdkConfigHolder.config.appId)) {
            error = ErrorConstant.INIT_FAIL_APPID_ERROR;
        }

        if (error != null) {
            callback.onFail(error.getCode(), error.getMsg());
            return false;
        }
        return true;
    }
}
