/*
 * Base activity for video screens that handles back navigation, full-screen helpers, a local
 * screenshot broadcast, and service and promotion popups. onCreate opens the promotion database
 * and registers the screenshot receiver; onDestroy unregisters the receiver and closes the
 * database. Back presses reach doBack only after a one-second delay. When the IASView callbacks
 * fire, a cached service state of GET_SUCCESS shows the service dialog. Any other state, or a
 * failure, may request the promotion list and show one ad, timed against Promotion records stored
 * per device.
 */
package com.velravik.video.player.category;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.cloud.v5.CloudService;
import com.velravik.sdk.cloud.v5.GetActivityServiceListResult;
import com.velravik.sdk.cloud.v5.promotions.Promotion;
import com.velravik.sdk.cloud.v5.promotions.PromotionDBManager;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.AssuranceServState;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseMVPActivity;
import com.velravik.video.player.listener.OnBackPressListener;
import com.velravik.video.player.listener.OnCaptureBroadcastListener;
import com.velravik.video.player.util.PhoneSystemUtil;
import com.belvilix.main.view.IASView;
import com.velravik.video.player.widget.ASDialog;
import com.velravik.video.tip.AdDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoBaseActivity extends BaseMVPActivity implements IASView {


    /**
     * Static, so one listener is shared by all instances of this class and outlives any single
     * activity; setOnBackPressListener replaces it.
     */
    protected static OnBackPressListener onBackPressListener;
    public String device_id;
    protected AdDialog adDialog;
    protected PromotionDBManager promotionDBManager;
    /**
     * False until one second after onCreate; doBack does nothing while it is false.
     */
    protected boolean canBack;
    protected Fragment fragment;
    ASDialog asDialog;
    CaptureReceiver captureReceiver;
    private OnCaptureBroadcastListener onCaptureBroadcastListener;
    /**
     * Becomes true once finishAfterTransition starts and is not reset in this class.
     */
    protected boolean mIsReturning;

    /**
     * Maps the locale's country code, compared without regard to case, to one of nine codes sent
     * with the promotion request. CZ and CS both give CS, and every country not listed gives EN.
     */
    public static String getSystemLanguage(Context context) {
        String lang = context.getResources().getConfiguration().locale.getCountry();
        if (lang.equalsIgnoreCase("CN")) {
            return "CN";
        } else if (lang.equalsIgnoreCase("CZ") || lang.equalsIgnoreCase("CS")) {
            return "CS";
        } else if (lang.equalsIgnoreCase("DE")) {
            return "DE";
        } else if (lang.equalsIgnoreCase("ES")) {
            return "ES";
        } else if (lang.equalsIgnoreCase("FR")) {
            return "FR";
        } else if (lang.equalsIgnoreCase("IT")) {
            return "IT";
        } else if (lang.equalsIgnoreCase("PL")) {
            return "PL";
        } else if (lang.equalsIgnoreCase("RU")) {
            return "RU";
        } else {
            return "EN";
        }
    }

    /**
     * Reuses one ASDialog per activity. After showing it, the cached device is marked HAS_SERVICE,
     * so a later onShowASSuccess no longer matches GET_SUCCESS and goes to showActivityPage
     * instead.
     */
    private void showASDialog() {
        if (asDialog == null) {
            asDialog = new ASDialog(this);
        }
        asDialog.show();
        DeviceCache.getInstance().getDevice(device_id).setServState(AssuranceServState.HAS_SERVICE);
    }

    /**
     * Proceeds only when the user cache reports auto pay, no ad dialog exists yet in this
     * activity, and DeviceHelper.isMyDevice accepts the cached device. The result is handled on
     * the main thread.
     */
    private void showActivityPage() {
        if (UserCache.getCache().isAutoPay()) {
            if (adDialog == null) {
                Device device = DeviceCache.getInstance().getDevice(device_id);
                if (DeviceHelper.isMyDevice(device)) {
                    CloudService.getInstance().getActivityServiceList(222, device_id, getSystemLanguage(VideoBaseActivity.this))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<GetActivityServiceListResult>() {
                                @Override
                                public void accept(GetActivityServiceListResult result) {
                                    // The isFinishing check keeps a dialog off a closing activity.
                                    // A null or empty service list shows nothing.
                                    if (!isFinishing() && result != null && result.getActivityServiceList() != null
                                            && result.getActivityServiceList().size() > 0) {
                                        Log.e("AdDialog", result.getActivityServiceList().toString());
                                        List<Promotion> promotions = promotionDBManager.queryByDeviceId(device_id);
                                        for (GetActivityServiceListResult.ActivityService activityService : result.getActivityServiceList()) {
                                            // The stamp is the current local hour as year, month,
                                            // day and hour digits parsed into an int, so two
                                            // services checked in the same hour get equal stamps.
                                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHH", Locale.getDefault());
                                            int yyyyMMddHH = Integer.parseInt(dateFormat.format(new Date(System.currentTimeMillis())));
                                            Promotion promotion = new Promotion(device_id, activityService.activityId, yyyyMMddHH);
                                            // With no stored promotions, the first service is
                                            // shown at once. Otherwise, stored matches (by
                                            // Promotion.equals through indexOf) are skipped. The
                                            // first unstored service ends the loop, and it is
                                            // shown only when now minus the last stored stamp is
                                            // at least 72 hours.
                                            if (promotions != null && promotions.size() != 0) {
                                                if (promotions.indexOf(promotion) < 0) {
                                                    // The last element of the stored list supplies the
                                                    // reference stamp for the wait.
                                                    Promotion lastPromotion = promotions.get(promotions.size() - 1);
                                                    int hour;
                                                    try {
                                                        // Both stamps are parsed back to times so the gap
                                                        // counts real hours across day and month edges. From
                                                        // hour 23 of one day to hour 0 of the next, the
                                                        // integers differ by 77, but the parsed times differ
                                                        // by 1 hour. Plain subtraction is used only when
                                                        // parsing throws.
                                                        long last = dateFormat.parse(String.valueOf(lastPromotion.yyyyMMddHH)).getTime();
                                                        hour = (int) ((dateFormat.parse(String.valueOf(yyyyMMddHH)).getTime() - last) / 3600000L);
                                                    } catch (ParseException e) {
                                                        hour = yyyyMMddHH - lastPromotion.yyyyMMddHH;
                                                    }
                                                    if (hour >= 72) {
                                                        // adDialog is assigned only when an ad is shown, and
                                                        // showActivityPage checks it, so after one ad this
                                                        // activity makes no further request.
                                                        adDialog = new AdDialog(VideoBaseActivity.this);
                                                        adDialog.show(activityService.imageUrl, promotion);
                                                    }
                                                    break;
                                                }
                                            } else {
                                                adDialog = new AdDialog(VideoBaseActivity.this);
                                                adDialog.show(activityService.imageUrl, promotion);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // Errors are only logged and no dialog appears.
                                    Log.e("AdDialog", throwable.getMessage());
                                }
                            });
                }
            }
        }
    }

    /**
     * Devices accepted by DeviceHelper.isFishDevice finish directly; others go through
     * finishAfterTransition, which also sets a result.
     */
    public void doBack() {
        if (canBack) {
            Device dev = DeviceCache.getInstance().getDevice(device_id);
            if (DeviceHelper.isFishDevice(dev)) {
                this.finish();
            } else {
                finishAfterTransition();
            }
        }
    }

    @Override
    public void finishAfterTransition() {
        // The result is set before the transition starts so the caller receives RESULT_OK with
        // fragment_from set to "other".
        mIsReturning = true;
        Intent i = new Intent();
        i.putExtra("fragment_from", "other");
        setResult(Activity.RESULT_OK, i);
        super.finishAfterTransition();
    }

    public void hideSystemUi() {
        // The flags are applied only when PhoneSystemUtil reports Flyme; on other systems the
        // window is left as is.
        if (PhoneSystemUtil.isFlyme()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, a back press only forces portrait; a second press, now in portrait, goes
        // to doBack.
        int ori = this.getResources().getConfiguration().orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else
            doBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The class loader must be set before super.onCreate restores state, so parcelables of
        // this app's classes in the saved bundle can be unmarshalled.
        if (savedInstanceState != null) {
            savedInstanceState.setClassLoader(getClass().getClassLoader());
        }
        super.onCreate(savedInstanceState);
        // Override point, called before the back delay, the database and the receiver are set up.
        setElementCallback();
        // Posted on the looper of the thread running onCreate. After 1000 ms canBack turns true,
        // so an early back press in portrait is ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canBack = true;
            }
        }, 1000);
        // Closed in onDestroy; the ad flow and saveAdReadStaus both use it, so they depend on
        // running before that.
        promotionDBManager = new PromotionDBManager(VideoBaseActivity.this);
        registerReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
        if (promotionDBManager != null) {
            promotionDBManager.closeDB();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only cancels the dialog; the instance is kept, and the next showASDialog shows it again.
        if (asDialog != null) {
            asDialog.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onShowASSuccess() {
        AssuranceServState servState = DeviceCache.getInstance().getDevice(device_id).getServState();
        switch (servState) {
            case GET_SUCCESS:
                showASDialog();
                break;
            default:
                showActivityPage();
                break;
        }
    }

    @Override
    public void onShowASFailure() {
        showActivityPage();
    }

    /**
     * Stores a shown promotion. The ad flow later reads it back through queryByDeviceId to skip
     * that service and to time the next ad.
     */
    public void saveAdReadStaus(Promotion promotion) {
        promotionDBManager.insert(promotion);
    }

    public void setElementCallback() {

    }

    public void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    public void cancelFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The null check stops a second call from registering a second receiver. LocalBroadcastManager
     * limits delivery to broadcasts sent inside this app.
     */
    void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("Action_Screent_Shot");
        if (captureReceiver == null) {
            captureReceiver = new CaptureReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(
                    captureReceiver, filter);
        }
    }

    void unRegisterReceiver() {
        if (captureReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(
                    captureReceiver);
            // Cleared so that registerReceiver can register a fresh receiver later.
            captureReceiver = null;
        }
    }

    public class CaptureReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the screenshot action is handled. Its file path extra, which may be null, goes
            // to the listener if one is set.
            if ("Action_Screent_Shot".equals(intent.getAction())) {
                String path = intent.getStringExtra("Extra_File_Path");
                Log.e("CaptureReceiver", "onReceive path" + path);
                if (onCaptureBroadcastListener != null) {
                    onCaptureBroadcastListener
                            .onCaptureBroadcastBack(path);
                }

            }
        }

    }

    public static void setOnBackPressListener(OnBackPressListener mOnBackPressListener) {
        onBackPressListener = mOnBackPressListener;
    }

    public void setOnCaptureBroadcastListener(
            OnCaptureBroadcastListener onCaptureBroadcastListener) {
        this.onCaptureBroadcastListener = onCaptureBroadcastListener;
    }
}
