/*
 * Shows the picture attached to a message in one of two modes chosen from the launching intent: a
 * pushed message image fetched through GlideUtil.preload2, or, for the eMMC type while diagnostics
 * are on, a preview built from an SdClipInfo keyed by a timestamp. The static startActivity
 * overloads write the extras that onCreate reads back, so their keys and types must stay in step.
 * Outside the eMMC mode, a tip offering the cloud service is shown or hidden from ownership, the
 * open-cloud flag and the last dismissal time, which hideOpenCloudTip stores in a private
 * preferences file and getSavedTime reads. Clicks dismiss the tip, open the cloud service for the
 * resolved device ID, or finish the page.
 */
package com.garviza.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.activity.web.CloudServiceUtil;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.bean.SdClipInfo;
import com.garviza.common.databinding.ActivityMsgPicBinding;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.DebugConfig;
import com.lanlevio.adapter.lemon.GlideUtil;
import com.lanlevio.adapter.lemon.PlaybackThread;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.ProductFeature;

/**
 * 普通消息查看页面
 */
public class MsgPicActivity extends BaseActivity {
    /**
     * Intent extra keys shared by the startActivity overloads and onCreate; a key changed on one
     * side only makes onCreate fall back to its defaults (false, TYPE_PUSH, 0 or null).
     */
    public static final String PUSH_ENTITY_KEY = "EXTRA_PUSH_ENTITY";
    public static final String PUSH_DEV_ID_KEY = "EXTRA_PUSH_DEV_ID";
    public static final String EMMC_MSG_TIME_KEY = "EMMC_MSG_TIME";
    public static final String TYPE_MSG_PIC_KEY = "EXTRA_TYPE_MSG_PIC";
    public static final String IS_OPEN_CLOUD_KEY = "IS_OPEN_CLOUD";
    public static final String PUSH_IS_OWNER_KEY = "EXTRA_PUSH_IS_OWNER";
    /**
     * Values of the TYPE_MSG_PIC_KEY extra; anything other than TYPE_EMMC with diagnostics on is
     * handled by the push branch of onCreate.
     */
    public static final int TYPE_PUSH = 2;
    public static final int TYPE_EMMC = 3;
    public MsgPicReceiver receiver;
    /**
     * Set only in the push branch of onCreate; deviceId is the PUSH_DEV_ID_KEY extra or, when that
     * is null or empty, the application's default device ID, and openCloud passes it on.
     */
    public String pushId, deviceId;
    public PushMsg pushMsg;
    public int msgType = TYPE_PUSH;
    public ActivityMsgPicBinding binding;
    public boolean isOpenCloud;

    /**
     * Push launch without device ID or owner flag, so onCreate uses the application's device ID
     * and, when ProductFeature.get() is null, treats the viewer as not the owner.
     */
    public static void startActivity(Context context, PushMsg pushMsg, boolean isOpenCloud) {
        Intent intent = new Intent(context, MsgPicActivity.class);
        intent.putExtra(MsgPicActivity.TYPE_MSG_PIC_KEY, MsgPicActivity.TYPE_PUSH);
        intent.putExtra(PUSH_ENTITY_KEY, pushMsg);
        intent.putExtra(IS_OPEN_CLOUD_KEY, isOpenCloud);
        context.startActivity(intent);
    }



    /**
     * The root layout handler finishes the page, so a tap on the background closes it the same way
     * the back button does.
     */
    public final void bindClickListeners() {
        binding.ivDismiss.setOnClickListener(this::onHideClick);
        binding.tvOpenCloud.setOnClickListener(this::onCloudClick);
        binding.btnBack.setOnClickListener(this::onCloseClick);
        binding.rootLayout.setOnClickListener(this::onDismissClick);
    }

    /**
     * INVISIBLE keeps the tip's layout space; the stored time makes updateOpenCloudTip hide the
     * tip on launches within the next 24 hours.
     */
    public void hideOpenCloudTip(){
        binding.openCloudHint.setVisibility(View.INVISIBLE);
        saveTime("hide_time", System.currentTimeMillis());
    }

    /**
     * commit writes synchronously, so a getSavedTime call made afterwards reads the new value.
     */
    public void saveTime(String key,long time){
        SharedPreferences preferences = getSharedPreferences("opencloud_time", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, time);
        editor.commit();
    }

    /**
     * Both outer branches apply the same rule and differ only in how ownership is decided: the
     * PUSH_IS_OWNER_KEY extra when ProductFeature.get() is null, otherwise isOwnerDevice(). The
     * tip is visible only for an owner without the cloud service whose last dismissal is more than
     * 24 hours (86,400,000 ms) before openCloudHintTime; every other case sets it INVISIBLE.
     */
    public final void updateOpenCloudTip(long hideTime, long openCloudHintTime) {
        boolean isOnwer = getIntent().getBooleanExtra(PUSH_IS_OWNER_KEY, false);
        if(ProductFeature.get() ==null){
            if (isOnwer) {
                if (!isOpenCloud) {

                    // Example: hideTime 0 (never dismissed) passes for any current time; a
                    // dismissal at 1,000,000 ms keeps the tip hidden until the current time
                    // exceeds 87,400,000 ms.
                    if (openCloudHintTime - hideTime > 24 * 60 * 60 * 1000) {

                        // Show the OpenCloud tip
                        binding.openCloudHint.setVisibility(View.VISIBLE);
                    } else {
                        // hide the OpenCloud tip
                        binding.openCloudHint.setVisibility(View.INVISIBLE);
                    }
                } else {
                    binding.openCloudHint.setVisibility(View.INVISIBLE);
                }
            }else {
                binding.openCloudHint.setVisibility(View.INVISIBLE);
            }
        }else {
            if (ProductFeature.get().isOwnerDevice()) {
                if (!isOpenCloud) {

                    if (openCloudHintTime - hideTime > 24 * 60 * 60 * 1000) {

                        // Show the OpenCloud tip
                        binding.openCloudHint.setVisibility(View.VISIBLE);
                    } else {
                        // hide the OpenCloud tip
                        binding.openCloudHint.setVisibility(View.INVISIBLE);
                    }
                } else {
                    binding.openCloudHint.setVisibility(View.INVISIBLE);
                }
            } else {
                binding.openCloudHint.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Clearing the field after unregistering makes a second call a no-op.
     */
    public final void unregisterPicReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * The binding must be inflated and set as content before setupViews and updateOpenCloudTip
     * touch its views, and isOpenCloud must be read before updateOpenCloudTip uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMsgPicBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        setContentView(rootView);

        isOpenCloud = getIntent().getBooleanExtra(IS_OPEN_CLOUD_KEY, false);
        setupViews();

        msgType = getIntent().getIntExtra(TYPE_MSG_PIC_KEY, TYPE_PUSH);
        // Both the type extra and the diagnostics switch are needed; otherwise the intent goes to
        // the push branch, which expects a PushMsg extra.
        boolean useEmmc = (msgType == TYPE_EMMC) && DebugConfig.instance.isDiagnosticsOn();
        if (useEmmc) {
            binding.pvMsgPic.setVisibility(View.GONE);
            binding.pvMsgVerticalPic.setVisibility(View.VISIBLE);

            // Alarm type and channel are fixed at 1; the clip is looked up by start time and the
            // application's default device ID.
            SdClipInfo info = new SdClipInfo();
            info.setAlarmType(1);
            info.setChannel(1);
            long emmcTk = getIntent().getLongExtra(EMMC_MSG_TIME_KEY, 0);
            // Milliseconds to whole seconds, e.g. 1,700,000,123 ms becomes 1,700,000 s; the
            // remainder is dropped, and the log multiplies back to ms for formatting.
            int stamp = (int) (emmcTk / 1000);
            Log.i(TAG, "emmc ts ="+stamp+",,"+PlaybackThread.formatTimestamp(stamp*1000L));
            info.setStartTimestamp(stamp);
            info.setDeviceId(VelravikApplication.get().getDnDeviceId());
            GlideUtil.loadObjectFitCenter(VelravikApplication.get(), info, R.drawable.default_video_preview,
                    binding.pvMsgVerticalPic);
            // the eMMC preview gets no click listeners
            return;
        } else {
            // pushMsg is dereferenced straight away, so every launch reaching this branch must
            // carry PUSH_ENTITY_KEY.
            pushMsg = (PushMsg) getIntent().getSerializableExtra(PUSH_ENTITY_KEY);
            this.pushId = pushMsg.getPushId();

            String did = getIntent().getStringExtra(PUSH_DEV_ID_KEY);
            if (TextUtils.isEmpty(did)) {
                this.deviceId = VelravikApplication.get().getDnDeviceId();
            }else {
                this.deviceId = did;
            }
            Log.i(TAG, "did ="+deviceId);
            // Reads 0 when nothing was ever saved, which lets the 24-hour check pass on the first
            // launch.
            long hideTime = getSavedTime("hide_time");
            Log.d("MsgPicActivity","onCreate: hide_time==="+hideTime);
            updateOpenCloudTip(hideTime, System.currentTimeMillis());
            // Placeholder shown until the preload callback replaces it.
            binding.pvMsgPic.setImageResource(R.drawable.default_video_preview);

            GlideUtil.preload2(VelravikApplication.get().getApplicationContext(), pushMsg, R.drawable.default_video_preview,
                    new GlideUtil.DrawableCallback() {

                        @Override
                        public void onDrawableReady(Drawable resource) {
                            // Logs the drawable size and the ID of the thread the callback ran on.
                            Log.i("MsgPicAc", "Glide listener onResourceReady, w=" + resource.getIntrinsicWidth() + ", h=" + resource.getIntrinsicHeight() + ", t=" + Thread.currentThread().getId());

                            binding.pvMsgPic.setImageDrawable(resource);
                        }
                    });
        }
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterPicReceiver();
    }



    public final void setupViews() {
    }

    /**
     * Same preferences file that saveTime writes; a missing key gives 0.
     */
    public long getSavedTime(String key) {
        SharedPreferences preferences = getSharedPreferences("opencloud_time", Context.MODE_PRIVATE);
        return preferences.getLong(key, 0);
    }


    /**
     * Masks uiMode down to the night bits; an undefined night mode counts as light.
     */
    public boolean isDarkMode() {
        int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active, we're using the light theme
                return false;
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're using dark theme
                return true;
            default:
                return false; // Fallback
        }
    }


    public class MsgPicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }


    /**
     * eMMC launch: the value is a millisecond timestamp that onCreate converts to seconds for the
     * clip lookup.
     */
    public static void startActivity(Context context, long emmcTimeKey) {
        Intent intent = new Intent(context, MsgPicActivity.class);
        intent.putExtra(TYPE_MSG_PIC_KEY, TYPE_EMMC);
        intent.putExtra(EMMC_MSG_TIME_KEY, emmcTimeKey);
        context.startActivity(intent);
    }


    /**
     * Push launch with an explicit device ID; a null or empty did falls back to the application's
     * device ID in onCreate.
     */
    public static void startActivity(Context context, PushMsg pushMsg, String did) {
        Intent intent = new Intent(context, MsgPicActivity.class);
        intent.putExtra(TYPE_MSG_PIC_KEY, TYPE_PUSH);
        intent.putExtra(PUSH_ENTITY_KEY, pushMsg);
        intent.putExtra(PUSH_DEV_ID_KEY, did);
        context.startActivity(intent);
    }


    /**
     * Also passes the owner flag, which updateOpenCloudTip reads only when ProductFeature.get() is
     * null.
     */
    public static void startActivity(Context context, PushMsg pushMsg, String did, boolean isOnwer) {
        Intent intent = new Intent(context, MsgPicActivity.class);
        intent.putExtra(TYPE_MSG_PIC_KEY, TYPE_PUSH);
        intent.putExtra(PUSH_ENTITY_KEY, pushMsg);
        intent.putExtra(PUSH_DEV_ID_KEY, did);
        intent.putExtra(PUSH_IS_OWNER_KEY, isOnwer);
        context.startActivity(intent);
    }

    private void onHideClick(View view) {
        hideOpenCloudTip();
    }

    private void onCloudClick(View view) {
        openCloud();
    }

    private void onCloseClick(View view) {
        closePage();
    }

    private void onDismissClick(View view) {
        dismissPage();
    }

    /**
     * Returns null before onCreate has run.
     */
    public static ActivityMsgPicBinding getBinding(MsgPicActivity activity) {
        return activity.binding;
    }

    /**
     * Uses the deviceId resolved in the push branch of onCreate, the only branch that binds this
     * click.
     */
    public void openCloud() {
        CloudServiceUtil.INSTANCE.jumpToCloudServiceSimple(this, this, deviceId);
    }

    public void closePage() {
        finish();
    }

    public void dismissPage() {
        finish();
    }

}
