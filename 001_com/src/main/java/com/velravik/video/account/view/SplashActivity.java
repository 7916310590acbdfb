/*
 * Launch screen that gates the app on terms acceptance, then tries auto-login and routes to home
 * (optionally through a splash ad) or to login. onCreate makes the window fullscreen and
 * immersive, registers a local force-logout receiver and preloads plugins. onResume shows the
 * agreement dialog until it is accepted, after which initSplash creates the presenter once and
 * either starts auto-login or opens login. The login outcome comes back through
 * notifyAutoLoginResult, which sets isLogin and posts a message so jump runs on the handler.
 * onDestroy releases the presenter, ad subscription, receiver, dialog and pending handler work,
 * and stores the version code the next launch reads.
 */
package com.velravik.video.account.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.AppRouterImpl;
import app.HQApplication;

import com.garviza.app.dialog.AppCommonDialog;
import com.garviza.app.ui.account.AppLoginActivity;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.foundation.logger.Log;
import com.garviza.libreplugin.RePluginManager;
import com.garviza.smarthome.R;
import com.garviza.um.UMManager;
import com.lanlevio.adapter.lemon.AdNetworkManager;
import com.lanlevio.adapter.lemon.AdnSplashConfig;
import com.lanlevio.adapter.lemon.DisplayCutoutHelper;
import com.lanlevio.adapter.lemon.EventLogger;
import com.lanlevio.adapter.lemon.PrefStore;
import com.lanlevio.adapter.lemon.SettingsStore;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.entity.v5.RegionCode;
import com.velravik.sdk.utils.PhoneUtil;
import com.velravik.video.account.agreement.widget.AppAgreementDialog;
import com.velravik.video.account.presenter.SplashPresenterImpl;
import com.velravik.video.base.context.BaseMVPActivity;
import com.velravik.video.tip.LoadingDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

public class SplashActivity extends BaseMVPActivity implements ISplashView {
    public static final String TAG = "SplashActivity";
    ImageView splash_fit;
    TextView mTvDevVersionName;
    /**
     * Message "what" value that mHandler maps to jump().
     */
    private final int JUMP_TAG = 1;
    private LoadingDialog mLoading;
    /**
     * Only notifyAutoLoginResult with "SUCCESS" sets this true; onCreate and onDestroy reset it.
     */
    private boolean isLogin;//是否自动登录成功

    private AppAgreementDialog mAgreementDialog;


    /**
     * Either action triggers the same path; a missing "platformCode" extra defaults to 0 and is
     * reported as "0", then login opens and this screen closes.
     */
    private final BroadcastReceiver mForceLogoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent!= null && ("com.velravik.video.force_logout".equals(intent.getAction()) || "com.velravik.video.token.expired".equals(intent.getAction()))) {
                int platformCode = intent.getIntExtra("platformCode", 0);
                String code = platformCode + "";
                Log.e(TAG, "receive logout broadcast:" + code);
                UMManager.getInstance().reportCommonEvent(context, "auto_logout")
                        .addSubField("code", code)
                        .apply();
                startActivity(new Intent(SplashActivity.this, AppLoginActivity.class));
                SplashActivity.this.finish();
            }
        }
    };
    private SplashPresenterImpl splashPresenter;
    private Disposable mSplashAdDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window feature, flags and system UI options are applied before super.onCreate and
        // setContentView, since Android rejects requestWindowFeature once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Cutout mode is only applied from API 28, the first level with display cutout support;
        // the edited attributes are written back below either way.
        if (Build.VERSION.SDK_INT >= 28) {
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(layoutParams, 1);
        }
        getWindow().setAttributes(layoutParams);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        EventLogger.getInstance().startItem("APP_LAUNCH", "闪屏页onCreate");

        splash_fit = findViewById(com.garviza.libappad.R.id.activity_splash_fit);
        mTvDevVersionName = findViewById(com.garviza.libappad.R.id.tvDevVersionName);
        isLogin = false;

        // The receiver is registered only here and unregistered in onDestroy.
        registerTokenExpiredBroadCast();

        //启动前先预加载需要用到的插件
        int lastVersionCode = PrefStore.getDefaultInt("app_last_vession_code", 0);
        Log.d(TAG, "onCreate lastVersionCode " + lastVersionCode + "  new 31316");
        // Passes the code that onDestroy stored on an earlier run, or 0 if none has been stored
        // yet.
        RePluginManager.getInstance().preloadPlugins(lastVersionCode);
    }

    @Override
    public void onDestroy() {
        if (splashPresenter != null) {
            splashPresenter.destroy();
        }
        if (mSplashAdDisposable != null) {
            mSplashAdDisposable.dispose();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mForceLogoutReceiver);
        if (mAgreementDialog != null) {
            mAgreementDialog.dismiss();
            mAgreementDialog = null;
        }
        // Clears a pending JUMP_TAG message or the delayed login Runnable from onAutoLoginError so
        // neither starts an activity after destruction.
        mHandler.removeCallbacksAndMessages(null);
        isLogin = false;
        super.onDestroy();
        // Stored after super.onDestroy; the next onCreate reads this value for plugin preloading.
        PrefStore.putDefault("app_last_vession_code", 31316);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume. Until the terms are accepted the dialog is shown again; after
        // that initSplash runs once.
        if (needAgreeProtocol()) {
            showAgreeProtocolDialog();
        } else if (splashPresenter == null) {
            initSplash();
        }
    }

    private void initSplash() {
        // SDK setup runs only when the application reports it is not initialized, so repeated
        // calls do not set it up twice.
        PhoneUtil.isAgreeUserAgreement = true;
        if (!HQApplication.get().isInit()) {
            Log.d(TAG, "initOtherSDK initSplash");
            HQApplication.get().initOtherSDK();
        }
        mTvDevVersionName.setVisibility(View.GONE);
        BaseRequest.appDid = null;
        splashPresenter = new SplashPresenterImpl(this);
        // The country code request is issued before the auto-login check; without auto-login the
        // splash image is shown and login opens at once.
        splashPresenter.getCurrentCountryCode();
        if (splashPresenter.checkAutoLogin()) {
            Log.d(TAG, "initSplash checkAutoLogin");
            splashPresenter.autoLogin();
        } else {
            Log.d(TAG, "initSplash not login, to login");
            showSplash();
            startActivity(new Intent(this, AppLoginActivity.class));
            finish();
        }
    }

    /**
     * Created as a field during activity construction on the main thread, so handleMessage runs
     * there too.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == JUMP_TAG) {
                jump();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void showSplash() {
        splash_fit.setVisibility(View.VISIBLE);
    }

    @Override
    public void showloading() {
        // The dialog is created lazily and reused; the isShowing check keeps repeated calls from
        // showing it twice.
        if (mLoading == null){
            mLoading = new LoadingDialog(this);
            mLoading.setCanceledOnTouchOutside(false);
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    @Override
    public void hideloading() {
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }

    @Override
    public void notifyAutoLoginResult(String result) {
        Log.d(TAG, "notifyAutoLoginResult result：" + result);
        // Any result other than "SUCCESS" or "NOAUTO" leaves isLogin as it was.
        if (result.equals("SUCCESS")) {
            isLogin = true;
        } else if (result.equals("NOAUTO")) {
            isLogin = false;
        }

        // Even with a zero delay, jump runs on a later pass of the main looper rather than inside
        // this callback.
        mHandler.sendEmptyMessageDelayed(JUMP_TAG, 0);
    }

    @Override
    public void onAutoLoginError() {
        Log.d(TAG, "onAutoLoginError");
        //如果一个账号都没有登录则显示登录界面
        if (UserCache.getCache().findAllUser() == null) {
            showSplash();
            startActivity(new Intent(this, AppLoginActivity.class));
            finish();
        } else {
            showSplash();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashActivity.this, AppLoginActivity.class));
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    public void notifyCurrentRegionCode(RegionCode regionCode) {
        Log.d(TAG, "notifyCurrentRegionCode " + regionCode.getPhone_code());
        // Any phone code other than "86" (compared ignoring case) marks the app as overseas.
        HQApplication.isOverSea = !regionCode.getPhone_code().equalsIgnoreCase("86");
    }

    @Override
    public void noyifyCurrentCountryCode(CountryCode countryCode) {
    }

    /**
     * Returns false; this activity handles force-logout and token-expired broadcasts with its own
     * mForceLogoutReceiver.
     */
    @Override
    public boolean listenForceLogoutEvent() {
        return false;
    }

    /**
     * A non-empty payload wins over the ad, and a launch from launchWithPayload skips the ad
     * through isShowAd; for example, a logged-in launch with payload "x" goes to toHome("x"),
     * while a plain launch goes through toHomeWithAd.
     */
    private void jump() {
        if (isLogin) {
            if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("payload"))) {
                toHome(getIntent().getStringExtra("payload"));
                return;
            }
            if (isShowAd()) {
                toHomeWithAd();
            } else {
                toHome("");
            }
        } else {
            startActivity(new Intent(this, AppLoginActivity.class));
            finish();
        }
    }

    private boolean isShowAd() {
        if ((getIntent() != null && getIntent().getBooleanExtra("pushMsgHere", false))) {
            Log.d(TAG, "isShowAd pushMsgHere no ad");
            return false;
        }
        return true;
    }

    /**
     * Always sets "pushMsgHere", so a logged-in jump never shows an ad; the payload is attached
     * only when non-empty.
     */
    public static void launchWithPayload(Context context, String payload) {
        Intent intent = new Intent(context, SplashActivity.class);
        if (!TextUtils.isEmpty(payload)) {
            intent.putExtra("payload", payload);
        }
        intent.putExtra("pushMsgHere", true);
        context.startActivity(intent);
    }

    /**
     * Does not set "pushMsgHere", so this launch can still go through the splash ad.
     */
    public static void launchWithPushMsg(Context context, PushMsg msg) {
        Intent intent = new Intent(context, SplashActivity.class);
        if (msg != null) {
            intent.putExtra("pushMsg", msg);
        }
        context.startActivity(intent);
    }

    /**
     * Both conditions must hold: no stored local terms version and SettingsStore still reporting
     * not agreed; if either is false, the dialog is skipped.
     */
    private boolean needAgreeProtocol() {
        boolean needShowAgreeProtocol = TextUtils.isEmpty(PrefStore.getDefaultString("com.garviza.termsV2.localVersion", ""));
        boolean isProtocolNotAgreed = SettingsStore.getInstance(this).isProtocolNotAgreed();
        return needShowAgreeProtocol && isProtocolNotAgreed;
    }

    private void agreeProtocol() {
        Log.i(TAG, "[terms_v2] agreeProtocol");
        SettingsStore.getInstance(this).setProtocolAgreed(true);
    }

    /**
     * 只有拒绝的时候，关闭App
     */
    private void showAgreeProtocolDialog() {
        // The listener is reattached on every call; nulling the field after either button keeps
        // onDestroy from dismissing it again, and the splashPresenter check in onResume stops
        // initSplash from running twice.
        if (mAgreementDialog == null) {
            mAgreementDialog = new AppAgreementDialog(this);
        }
        mAgreementDialog.onDialogClick(new AppCommonDialog.DialogClickListener() {
            @Override
            public void onDialogClick(AppCommonDialog dialog, View view, AppCommonDialog.BUTTON button) {
                if (button == AppCommonDialog.BUTTON.OK) {
                    agreeProtocol();
                    mAgreementDialog.dismiss();
                    mAgreementDialog = null;
                    SplashActivity.this.initSplash();
                } else {
                    mAgreementDialog.dismiss();
                    mAgreementDialog = null;
                    finish();
                }
            }
        });
        mAgreementDialog.show();
    }

    private void registerTokenExpiredBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velravik.video.force_logout");
        filter.addAction("com.velravik.video.token.expired");
        // LocalBroadcastManager delivers only broadcasts sent through it inside this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mForceLogoutReceiver,
                filter);
    }

    /**
     * The payload extra is attached only when non-empty, and the splash screen finishes so back
     * does not return to it.
     */
    private void toHome(String payload) {
        Log.d(TAG, "toHome payload " + payload);
        EventLogger.getInstance().startItem("APP_LAUNCH", "toHome");
        //跳转
        Intent intent = new Intent(this, AppHomeActivity.class);
        if (!TextUtils.isEmpty(payload)) {
            intent.putExtra("payload", payload);
        }
        startActivity(intent);
        finish();
    }


    /**
     * The adapter reaches the home screen through the static AppRouterImpl.adapterTemp plus the
     * "hasAdApapter" flag; a null adapter or an error falls back to toHome(""). The subscription
     * is kept so onDestroy can dispose it, and results are observed on the main thread.
     */
    private void toHomeWithAd() {
        //跳转
        Log.d(TAG, "toHomeWithAd AdNetwork/Splash requestSplashAdapter");
        EventLogger.getInstance().startItem("APP_LAUNCH", "toHomeWithAd 获取广告 平台");
        mSplashAdDisposable = AdNetworkManager
                .INSTANCE.createSplashAdapter(getIntent()
                , new AdnSplashConfig(true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adnSplashAdapter -> {
                    if (adnSplashAdapter != null) {
                        AppRouterImpl.adapterTemp = adnSplashAdapter;
                        EventLogger.getInstance().startItem("APP_LAUNCH", "获取广告平台成功 准备跳主页 " + adnSplashAdapter.getClass().getSimpleName());
                        Log.w(TAG, "AdNetwork/Splash jump get GarvizaSplashAdapterImpl");
                        //跳转
                        Intent intent = new Intent(this, AppHomeActivity.class);
                        intent.putExtra("hasAdApapter", true);
                        startActivity(intent);
                        // Zero transition animations make the switch to home instant.
                        overridePendingTransition(0, 0);
                        finish();
                    } else {
                        toHome("");
                    }

                }, throwable -> {
                    Log.w(TAG, "AdNetwork/Splash initSplash no ad to show: " + throwable.toString());
                    toHome("");
                });


    }

    /**
     * Has an empty body; the static launchWithPayload and launchWithPushMsg helpers build the
     * launch intents.
     */
    public void start(Context context) {
    }
}
