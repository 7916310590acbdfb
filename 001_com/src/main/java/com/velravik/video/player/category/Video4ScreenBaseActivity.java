/*
 * Base screen for the multi-view video player activities. It owns the current fragment and shows
 * the assurance-service dialog once per device. It decides how the screen closes: either with a
 * shared-element return, or with a plain finish that first passes a result to a static back-press
 * listener. A local broadcast receiver, registered in onCreate and unregistered in onDestroy,
 * takes screenshot paths. Plain paths go to the capture listener; paths marked with "$$" are moved
 * on a background thread into the device thumbnail cache and set as the device's thumbnail.
 * device_id must be set before onShowASSuccess or doBack run, since both look the device up in
 * DeviceCache and use the result directly.
 */
package com.velravik.video.player.category;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velravik.player.SPlayer;
import com.velravik.sdk.cloud.v5.promotions.Promotion;
import com.velravik.sdk.cloud.v5.promotions.PromotionDBManager;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.AssuranceServState;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.player.category.ipc.Video4ScreenActivity;
import com.velravik.video.player.category.ipc.Video4ScreenFragment;
import com.velravik.video.player.category.ipc.VideoFragment;
import com.velravik.video.player.listener.OnBackPressListener;
import com.velravik.video.player.listener.OnCaptureBroadcastListener;
import com.velravik.video.player.util.PhoneSystemUtil;
import com.belvilix.main.view.IASView;
import com.velravik.video.player.widget.ASDialog;
import com.velravik.video.tip.AdDialog;
import com.zendanor.video.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Video4ScreenBaseActivity extends BaseActivity implements IASView {

    /**
     * Key into DeviceCache for onShowASSuccess, showASDialog and doBack; each of them dereferences
     * the returned device without a null check.
     */
    public String device_id;
    ASDialog asDialog;
    protected AdDialog adDialog;
    /**
     * Currently shown fragment; doBack and the shared-element callback branch on its concrete
     * type.
     */
    protected Fragment fragment;

    protected PromotionDBManager promotionDBManager;
    /**
     * Static, so one listener is shared by every instance of this activity and stays set until
     * replaced; doBack reads it only on the non-shared-element path.
     */
    protected static OnBackPressListener onBackPressListener;
    /**
     * Stays false for the first 1000 ms after onCreate, so doBack ignores back presses during that
     * window.
     */
    protected boolean canBack;
    private OnCaptureBroadcastListener onCaptureBroadcastListener;
    CaptureReceiver captureReceiver;
    /**
     * Set in finishAfterTransition before the return transition starts, so the enter callback can
     * tell a return from an entry.
     */
    protected boolean mIsReturning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The class loader is set before super.onCreate restores state, so parcelable values in
        // the bundle are read with this app's classes.
        if (savedInstanceState != null) {
            savedInstanceState.setClassLoader(getClass()
                    .getClassLoader());
        }
        super.onCreate(savedInstanceState);
        setElementCallback();

        // A Handler created here binds to the main thread's looper, so canBack is written on the
        // UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canBack = true;
            }
        }, 1000);

        // Opened here and closed in onDestroy; saveAdReadStaus writes through it in between.
        promotionDBManager = new PromotionDBManager(this);
        registerReceiver();
    }

    @Override
    public void onShowASSuccess() {
        // GET_SUCCESS shows the dialog only once: showASDialog switches the state to HAS_SERVICE,
        // so the next success callback takes the HAS_SERVICE branch and does nothing.
        AssuranceServState state = DeviceCache.getInstance().getDevice(device_id).getServState();
        switch (state) {
            case HAS_SERVICE:
                break;
            case GET_SUCCESS:
                showASDialog();
                break;
            default:
        }
    }

    private void showASDialog() {
        // The dialog is created lazily and reused; onPause cancels it.
        if (asDialog == null) {
            asDialog = new ASDialog(this);
        }
        asDialog.show();
        DeviceCache.getInstance().getDevice(device_id).setServState(AssuranceServState.HAS_SERVICE);
    }

    @Override
    public void onShowASFailure() { }

    @Override
    protected void onResume() {
        super.onResume();
        if (this instanceof Video4ScreenActivity) {
        }
    }

    /**
     * Maps the locale's country code, compared case-insensitively, to one of eight listed codes
     * and falls back to "EN"; for example "de" gives "DE" and "GB" gives "EN". Only the country is
     * read, not the language.
     */
    public static String getSystemLanguage(Context context) {
        String country = context.getResources().getConfiguration().locale
                .getCountry();
        if (country.equalsIgnoreCase("CN"))
            return "CN";
        else if (country.equalsIgnoreCase("CS"))
            return "CS";
        else if (country.equalsIgnoreCase("DE"))
            return "DE";
        else if (country.equalsIgnoreCase("ES"))
            return "ES";
        else if (country.equalsIgnoreCase("FR"))
            return "FR";
        else if (country.equalsIgnoreCase("IT"))
            return "IT";
        else if (country.equalsIgnoreCase("PL"))
            return "PL";
        else if (country.equalsIgnoreCase("RU"))
            return "RU";
        else
            return "EN";
    }

    /**
     * Persists the promotion through the database manager opened in onCreate, so it cannot be used
     * after onDestroy has closed it.
     */
    public void saveAdReadStaus(Promotion promotion) {
        promotionDBManager.insert(promotion);
    }


    public void setOnCaptureBroadcastListener(OnCaptureBroadcastListener onCaptureBroadcastListener) {
        this.onCaptureBroadcastListener = onCaptureBroadcastListener;
    }

    public static void setOnBackPressListener(OnBackPressListener onBackPressListener) {
        Video4ScreenBaseActivity.onBackPressListener = onBackPressListener;
    }

    /**
     * Registered only on Lollipop and later, where shared-element transitions exist.
     */
    protected void setElementCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // The mapping is replaced only on return and only while a VideoFragment is
                    // shown; otherwise the framework's default mapping stands.
                    if (mIsReturning && fragment instanceof VideoFragment) {
                        SPlayer thumbnail = ((VideoFragment) fragment).getVideoThumbnail();
                        if (thumbnail == null) {
                            // Without a thumbnail the shared element transition is cancelled
                            // by clearing the names and the shared elements map.
                            names.clear();
                            sharedElements.clear();
                        } else {
                            // The thumbnail's transition name becomes the only shared element, so
                            // the return animation targets the player view.
                            names.clear();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                names.add(thumbnail.getTransitionName());
                                sharedElements.clear();
                                sharedElements.put(thumbnail.getTransitionName(), thumbnail);
                            }
                        }
                    }
                }
            });
        }
    }

    protected void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void cancelFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    public void doBack() {
        // The fragment is flagged as going back even while canBack is still false and the press is
        // then ignored.
        if (fragment instanceof Video4ScreenFragment) {
            ((Video4ScreenFragment) fragment).setIsback(true);
        }

        if (!canBack) {
            return;
        }

        // On Lollipop and later, non-fish devices close with the reverse shared-element
        // transition; that path skips the back-press listener and sends no result.
        boolean isSharedElement = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !DeviceHelper.isFishDevice(DeviceCache.getInstance().getDevice(device_id));
        if (isSharedElement) {
            finishAfterTransition();
        } else {
            // The listener gets RESULT_OK with the device id and "Video4ScreenFragment" as source
            // only when this is a Video4ScreenActivity showing a Video4ScreenFragment; the
            // activity finishes whether or not the listener was called.
            if (onBackPressListener != null
                    && this instanceof Video4ScreenActivity
                    && fragment instanceof Video4ScreenFragment) {

                Intent data = new Intent();
                if (this instanceof Video4ScreenActivity
                        && fragment instanceof Video4ScreenFragment) {
                    data.putExtra("device_id", device_id);
                    data.putExtra("fragment_from", "Video4ScreenFragment");
                } else {
                    data.putExtra("fragment_from", "other");
                }
                onBackPressListener.onBackPress(Activity.RESULT_OK, data);
            }
            finish();
        }
    }

    @Override
    public void finishAfterTransition() {
        // Set before super so the shared-element callback, which runs during the return, already
        // sees it.
        mIsReturning = true;
        super.finishAfterTransition();
    }

    /**
     * LocalBroadcastManager delivers broadcasts in-process on the main thread, so the listener
     * call runs on the UI thread, while the file moves are pushed to a worker thread.
     */
    class CaptureReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("Action_Screent_Shot".equals(intent.getAction())) {
                final String path = intent.getStringExtra("Extra_File_Path");
                // A path without "$$" is an ordinary capture handed to the listener; a path with
                // "$$" carries the device id and channel and becomes the device thumbnail.
                if (!path.contains("$$")) {
                    if (onCaptureBroadcastListener != null) {
                        onCaptureBroadcastListener.onCaptureBroadcastBack(path);
                    }
                } else {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // deviceId lies between "cacheTem/" (9 characters) and the first "$$".
                            // ipc lies between the first and the last "$$". For
                            // ".../cacheTem/dev1$$3$$1700.png" this gives "dev1" and "3".
                            String deviceId = path.substring(path.indexOf("cacheTem/") + 9, path.indexOf("$$"));
                            String ipc = path.substring(path.indexOf("$$") + 2, path.lastIndexOf("$$"));
                            File f = new File(path);
                            String accountName = UserCache.getCache().getUser().getAccountName();
                            // Index 0 gives the current thumbnail path; when it is null, a new
                            // name in the account cache directory is built from deviceId, "$$0$$"
                            // and the current time.
                            String thumbOldPath = FileUtil.getDeviceThumbAbsolutePath(accountName, deviceId, 0);
                            Device device = DeviceCache.getInstance().getDevice(deviceId);
                            String newPath = "";
                            long time = System.currentTimeMillis();
                            // Fish devices keep two thumbnails, a 1:1 one tagged "$1_1$" and a
                            // 16:9 one tagged "$16_9$". The captured file is the 1:1 image, and
                            // its 16:9 twin is the same path with the tag swapped.
                            if (DeviceHelper.isFishDevice(device)) {
                                String f16_9Str;
                                if (null == thumbOldPath) {
                                    f16_9Str = FileUtil.getCacheDir(accountName).getAbsolutePath()  + File.separator + deviceId + "$$0$$" + String.valueOf(time) + "$1_1$" + ".png";
                                }else {
                                    f16_9Str = thumbOldPath;
                                }
                                String f11Str;
                                if (!f16_9Str.contains("$1_1$")) {//非新的缓存图片
                                    f11Str = f16_9Str.replace("$16_9$","$1_1$");
                                } else {
                                    f11Str = f16_9Str;
                                }
                                //1：1
                                saveFile(f11Str, time, f, "$1_1$");
                                //16：9
                                String f16Path = f11Str.replace("$1_1$", "$16_9$");
                                // Only the 16:9 result is kept as newPath, so the outcome of the
                                // 1:1 move does not affect the thumbnail update.
                                newPath = saveFile(f16Path, time, new File(path.replace("$1_1$", "$16_9$")), "$16_9$");
                            } else {
                                if (null == thumbOldPath) {
                                    thumbOldPath = FileUtil.getCacheDir(accountName).getAbsolutePath()  + File.separator + deviceId + "$$0$$" + String.valueOf(time) + ".png";
                                }
                                newPath = saveFile(thumbOldPath,time,f,"");
                            }
                            // newPath is null when the first rename in saveFile fails; in that
                            // case the device thumbnail list is left unchanged.
                            if (device != null && newPath != null) {
                                List<String> newPaths = new ArrayList<>();
                                // For non-IPC devices the path is stored only if ipc parses to a
                                // channel from 1 to channelNum - 1. For example, channelNum 4 with
                                // ipc "3" gives one entry, while ipc "0" or "4" gives an empty
                                // list, which is still set. Integer.parseInt throws
                                // NumberFormatException if ipc is not a number.
                                if (device.getDeviceType() != DeviceType.IPC) {
                                    for (int i = 1; i < device.getChannelNum(); i++) {
                                        if (i == Integer.parseInt(ipc)) {
                                            newPaths.add(newPath);
                                            break;
                                        }
                                    }
                                } else {
                                    newPaths.add(newPath);
                                }
                                device.setThumbUrl(newPaths);
                            }
                        }

                        // Moves f to newPath, then renames it so the text between the last "$$"
                        // and the last "." becomes currentTime, with str added before ".png". For
                        // ".../dev1$$0$$1600$1_1$.png" with time 1700 and str "$1_1$", the result
                        // is ".../dev1$$0$$1700$1_1$.png". Returns null if the first move fails
                        // and newPath if only the second fails.
                        private String saveFile(String newPath, long currentTime, File f, String str) {
                            String newPath1 = newPath;
                            File newF = new File(newPath1);
                            if (!f.renameTo(newF)) {
                                return null;
                            }
                            // String.replace swaps every occurrence of that text in the path, not
                            // only the one at the end.
                            newPath1 = newPath1.replace(newPath1.subSequence(newPath1.lastIndexOf("$$") + 2, newPath1.lastIndexOf(".")), String.valueOf(currentTime));
                            newPath1 = newPath1.substring(0, newPath1.lastIndexOf(".")) + str +".png";
                            if (!newF.renameTo(new File(newPath1))) {
                                return newPath;
                            }
                            return newPath1;
                        }
                    }.start();

                }
            }
        }

    }

    /**
     * The null check keeps the receiver from being registered twice; unRegisterReceiver clears it,
     * so a later call registers a fresh one.
     */
    void registerReceiver() {
        IntentFilter filter = new IntentFilter("Action_Screent_Shot");
        if (captureReceiver == null) {
            captureReceiver = new CaptureReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(captureReceiver, filter);
        }
    }

    void unRegisterReceiver() {
        if (captureReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(captureReceiver);
            captureReceiver = null;
        }
    }

    protected void hideSystemUi() {
        // Applied only on Flyme systems; other systems keep their system UI as it is.
        if (PhoneSystemUtil.isFlyme()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the assurance dialog on pause; the instance is kept for reuse by showASDialog.
        if (asDialog != null) {
            asDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
        // Closes the database opened in onCreate; saveAdReadStaus cannot be used after this.
        if (promotionDBManager != null) {
            promotionDBManager.closeDB();
        }
    }
}
