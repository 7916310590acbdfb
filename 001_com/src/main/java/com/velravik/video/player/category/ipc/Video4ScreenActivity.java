/*
 * Plays one device full screen, on a page with no title bar. The static launchers put a device id
 * and an origin flag into an Intent. onCreate reads them back in initData, looks the device up in
 * DeviceCache and keeps its first product type. initFragment then picks the player fragment from
 * that type. initData must run first because it sets productType and from, which initFragment
 * reads. Garage door openers with a camera also get a guide dialog until the user confirms it
 * once.
 */
package com.velravik.video.player.category.ipc;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import app.HQApplication;

import butterknife.ButterKnife;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.player.category.Video4ScreenBaseActivity;
import com.velravik.video.player.category.garage.GarageDoorFragment;
import com.velravik.video.player.category.nvr_dvr.NvrAndDvrFragment;
import com.velravik.video.player.constant.VideoDataType;
import com.zendanor.video.preference.GlobalPrefs;
import com.velravik.video.tip.DoorDialog;
import com.zendanor.video.util.ToastUtil;

public class Video4ScreenActivity extends Video4ScreenBaseActivity{
    private static final String TAG = Video4ScreenActivity.class.getSimpleName();
    /**
     * Starts as IPC; initData overwrites it with the device's first product type, and initFragment
     * switches on it to choose the fragment.
     */
    ProductType productType = ProductType.IPC;
    int orientation = Configuration.ORIENTATION_LANDSCAPE;
    /**
     * Sent under the "from_list" extra: FROM_LIST when launched for a camera, FROM_OTHER
     * otherwise; the value is passed on to the fragment unchanged.
     */
    public static final int FROM_LIST = 0;
    public static final int FROM_OTHER = 2;
    /**
     * Origin flag from the launching Intent; FROM_OTHER when the extra is absent.
     */
    int from;

    public static void startPlayingActivity(Activity activity, String device_id, boolean is_camera) {

        Intent intent = new Intent();
        // is_camera true gives 0 (FROM_LIST) and false gives 2 (FROM_OTHER).
        intent.putExtra("from_list", is_camera ? FROM_LIST : FROM_OTHER);
        intent.putExtra("device_id", device_id);
        intent.setClass(activity, Video4ScreenActivity.class);
        activity.startActivity(intent);
    }

    public static void startPlayingActivity(final Activity activity, final String device_id, View imageView, boolean is_camera) {

        // The device id doubles as the shared element's transition name, so the matching view on
        // the player page must carry the same name for the animation to connect.
        ActivityOptions lolliPopOptions = ActivityOptions.makeSceneTransitionAnimation(activity, imageView, device_id);
        Intent intent = new Intent(activity, Video4ScreenActivity.class);
        intent.putExtra("from_list", is_camera ? FROM_LIST : FROM_OTHER);
        intent.putExtra("device_id", device_id);

        activity.startActivity(intent, lolliPopOptions.toBundle());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The class loader is set before super.onCreate restores saved state, so parcelled app
        // classes in the bundle can be resolved.
        if(null !=savedInstanceState){
            ClassLoader classLoader = this.getClass().getClassLoader();
            savedInstanceState.setClassLoader(classLoader);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_main_4screen);

        ButterKnife.bind(this);

        // initData may call finish() when the device is unknown; initFragment still runs
        // afterwards with the default IPC type.
        initData();
        initFragment();

        setFullScreen(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        // Without the extra, the origin falls back to FROM_OTHER, not FROM_LIST.
        from = getIntent().getIntExtra("from_list", FROM_OTHER);
        device_id = getIntent().getStringExtra("device_id");
        Device device = DeviceCache.getInstance().getDevice(device_id);

        // An id missing from the cache ends the screen with a toast; productType keeps its IPC
        // default.
        if (device == null) {
            Log.e(TAG, "initData device is null device_id=" + device_id);
            ToastUtil.showToast(this, R.string.err_something_wrong);
            finish();
            return;
        }


        if (device.getDeviceType() == DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA) {

            // The preference defaults to 1, so the guide appears on every open until OK stores 0.
            int showTip = GlobalPrefs.getPreferences(HQApplication.mContext).getInt("show_door_guide_gif", 1);

            if(showTip==1) {
                DoorDialog dialog = DoorDialog.create(this)
                        .hasButtonCancel(false)
                        .setInfoTitle("Garage Door Control")
                        .onDialogClick(new DoorDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(DoorDialog dialog, View view, DoorDialog.BUTTON buttonType) {
                                // Only OK persists the flag and dismisses; there is no cancel
                                // button and outside touches are disabled.
                                if (buttonType == DoorDialog.BUTTON.OK) {
                                    GlobalPrefs.getPreferences(HQApplication.mContext).putInt("show_door_guide_gif", 0);
                                    dialog.dismiss();
                                }
                            }
                        });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }

        if (device != null) {
            List<ProductType> productTypeList = device.getProductTypes();
            // Only the first product type counts; an empty list would throw
            // IndexOutOfBoundsException here.
            productType = productTypeList.get(0);

        }
    }


    //init fragment
    private void initFragment() {
        // These defaults cover any product type the switch does not list: a Video4ScreenFragment
        // with ONLINE_IPC data.
        VideoDataType dataType = VideoDataType.ONLINE_IPC;
        fragment = new Video4ScreenFragment();
        switch (productType) {
            case IPC:
                fragment = new Video4ScreenFragment();
                dataType = VideoDataType.ONLINE_IPC;
                break;
            case NVR:
            case DVR:
                fragment = new NvrAndDvrFragment();
                dataType = VideoDataType.ONLINE_NVR;
                break;
            case VISUAL_GARAGE_DOOR:
                fragment = new GarageDoorFragment();
                dataType = VideoDataType.GARAGE;
                break;
        }

        // The fragment receives the same device id and origin flag, plus the data type chosen
        // above.
        Bundle bundle = new Bundle();
        bundle.putString("device_id", device_id);
        bundle.putSerializable("data_type", dataType);
        bundle.putInt("from_list", from);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction go through even if state has already been
        // saved; the fragment may then be missing after a restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.video_main, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


    }
}
