/*
 * Doorbell live-view screen. It reads a device id from the launching intent, looks the device up
 * in DeviceCache and hosts a DoorBellFragment for the video, plus a WarningMessageFragment beside
 * it when the device is not a portrait-type device. The static launchers record where the caller
 * came from as either a from_list code or a from code, and both values are passed on to the video
 * fragment. Title bar buttons and a three-item popup lead to back, share, messages or settings.
 * Rotating hides or restores the title bar and message pane, and in landscape back rotates to
 * portrait before leaving.
 */
package com.velravik.video.player.category.doorbell;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.message.WarningMessageActivity;
import com.velravik.video.message.WarningMessageFragment;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.category.doorbell.view.ActionItem;
import com.velravik.video.player.category.doorbell.view.TitlePopup;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.sharedevice.model.FriendInfo;

import java.util.ArrayList;

public class DoorBellActivity extends VideoBaseActivity implements TitlePopup.OnItemOnClickListener {
    /**
     * Static, so it holds the origin code of the most recently created instance and can be read
     * without one. It is -1 when the launching intent carried no from extra.
     */
    public static int from;
    private TitlePopup titlePopup;

    @BindView(R.id.video_title_bar)
    public RelativeLayout titleLayout;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.image_right_first)
    ImageView imageRightFirst;
    @BindView(R.id.image_right_second)
    ImageView imageRightSecond;
    @BindView(R.id.image_left_video)
    ImageView imageLeftVideo;


    @BindView(R.id.bell_base_layout)
    RelativeLayout bellBaseLayout;

    @BindView(R.id.door_bell_fragment)
    RelativeLayout doorBellFragment;
    @BindView(R.id.door_bell_message_fragment)
    RelativeLayout doorBellMessageFragment;

    String device_id;
    Device device;
    boolean isTitleDisappear = false;

    /**
     * Records the origin as from_list: 0 when playing from the list, 2 otherwise. No from extra is
     * set, so from reads as -1.
     */
    public static void startPlayingActivity(Context context, String deviceId, boolean playBelow) {
        Intent intent = new Intent();
        intent.putExtra("device_id", deviceId);
        boolean isFromList = playBelow;//是否是从列表看视频
        intent.putExtra("from_list", isFromList ? 0 : 2);
        intent.setClass(context, DoorBellActivity.class);
        context.startActivity(intent);
    }

    /**
     * Records the origin as from only; from_list is absent and so reads as 2 in initData.
     */
    public static void startPlayingActivity(Context context, String deviceId, int from) {
        Intent intent = new Intent();
        intent.putExtra("device_id", deviceId);
        intent.putExtra("from", from);
        intent.setClass(context, DoorBellActivity.class);
        context.startActivity(intent);
    }

    int fromList;

    /**
     * Same extras as the boolean launcher, plus a shared-element transition from view that uses
     * the device id as the transition name.
     */
    public static void startPlayingActivity(Activity activity, String deviceId, View view, boolean playBelow) {
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                activity, view, deviceId);

        Intent intent = new Intent(activity, DoorBellActivity.class);
        intent.putExtra("device_id", deviceId);
        boolean isFromList = playBelow;//是否是从列表看视频
        intent.putExtra("from_list", isFromList ? 0 : 2);
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife must bind before initData, because initData already writes to the title
        // view. initView then styles the screen by device type, and initFragment adds the content.
        setContentView(R.layout.activity_door_bell);
        ButterKnife.bind(this);
        initData();
        initView();
        initFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the cached device's alias each time the screen returns to the foreground.
        title.setText(device.getAlias());
    }

    private void initData() {
        fromList = getIntent().getIntExtra("from_list", 2);
        device_id = getIntent().getStringExtra("device_id");
        // The device must be present in DeviceCache, because the title, the styling and the click
        // logic all dereference it.
        device = DeviceCache.getInstance().getDevice(device_id);
        from = getIntent().getIntExtra("from", -1);
        title.setText(device.getAlias());
    }

    private void initView() {
        imageRightSecond.setVisibility(View.GONE);
        // Non-portrait devices get a light title bar with the message pane shown, and the share
        // icon only when the user owns the device. Portrait devices get a white-on-dark bar over a
        // black background.
        if (!DeviceFeatureHelper.isPortrait(device)) {
            doorBellMessageFragment.setVisibility(View.VISIBLE);
            titleLayout.setBackgroundColor(getResources().getColor(R.color.color_F1F2F6));
            title.setTextColor(getResources().getColor(R.color.color222222));
            imageLeftVideo.setImageResource(R.drawable.return_black);
            imageRightFirst.setImageResource(R.drawable.more);
            if(DeviceHelper.isMyDevice(device)){
                imageRightSecond.setVisibility(View.VISIBLE);
            }
        } else {
            title.setTextColor(Color.WHITE);
            titleLayout.setBackgroundColor(getResources().getColor(R.color.black_overlay));
            bellBaseLayout.setBackgroundColor(Color.BLACK);
            imageRightFirst.setImageResource(R.drawable.more_white);
            imageLeftVideo.setImageResource(R.drawable.return_white);
        }

        // The popup's vertical offset is half the height gap between the title bar and its icon;
        // for example, a 48 px bar and a 24 px icon give 12.
        int imageHeight = titleLayout.getHeight() - imageRightFirst.getHeight();
        titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titlePopup.setHeightDiff(imageHeight / 2);
        titlePopup.setItemOnClickListener(this);
        if (from == 2000) {//如果是门铃消息列表点击进入预览界面，隐藏返回和更多按钮
            imageLeftVideo.setVisibility(View.GONE);
            imageRightFirst.setVisibility(View.GONE);
        }

        if (!DeviceFeatureHelper.isPortrait(device)) {
            doorBellMessageFragment.setVisibility(View.VISIBLE);
        }




        initPopup();
    }

    /**
     * The order of these items sets the positions handled in onItemClick: 0 share, 1 messages, 2
     * settings. Reordering them here requires changing that switch.
     */
    private void initPopup() {


        titlePopup.addAction(new ActionItem(this, getString(R.string.main_menu_share), R.drawable.share_white));
        titlePopup.addAction(new ActionItem(this, getString(R.string.main_menu_message), R.drawable.information_white));
        titlePopup.addAction(new ActionItem(this, getString(R.string.action_settings), R.drawable.set_white));


    }

    private void initFragment() {


        Fragment doorBellFragment = new DoorBellFragment();
        // Created in all cases but added only for non-portrait devices, which matches the pane
        // made visible in initView.
        WarningMessageFragment warningMessageFragment = WarningMessageFragment.newInstance(device_id);
        // The arguments pass on the device id, the DOORBELL data type and both origin codes read
        // in initData.
        Bundle bundle = new Bundle();
        bundle.putString("device_id", device_id);
        bundle.putSerializable("data_type", VideoDataType.DOORBELL);
        bundle.putInt("from", from);
        bundle.putInt("from_list", fromList);
        doorBellFragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.door_bell_fragment, doorBellFragment);
        if (!DeviceFeatureHelper.isPortrait(device)) {
            transaction.replace(R.id.door_bell_message_fragment, warningMessageFragment);
        }
        // Allows the commit even after the activity state has been saved; the cost is that the
        // transaction can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();

    }

     /*
    监听点击事件
     */

    @OnClick({R.id.image_left_video, R.id.image_right_first,R.id.image_right_second})
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.image_left_video:
                //点击返回
                doBack();
                break;
            case R.id.image_right_first:
                UserCache userCache = UserCache.getCache();
                // A friend device means a logged-in user whose account name differs from the owner
                // account when case is ignored, so Owner1 and owner1 count as the same. With no
                // cached user, the device is treated as the user's own.
                boolean isFriendDevice = userCache != null && !device.getOwnerAccount().toLowerCase().equals(userCache.getUser().getAccountName().toLowerCase());
                if (isFriendDevice || !DeviceFeatureHelper.isPortrait(device)) { //好友设备或者横设备直接进设置
                    setting();
                } else {
                    //我的竖设备显示菜单
                    showMenu(v);
                }
                break;
            case R.id.image_right_second:
                shareDevice();
                break;
        }

    }


    // 显示titlePopup
    public void showMenu(View view) {
        titlePopup.show(view);
    }

    @Override
    public void onItemClick(ActionItem item, int position) {
        // Positions match the order in which initPopup added the items.
        switch (position) {
            case 0:// 分享
                shareDevice();
                break;
            case 1:// 通知提醒
                message();
                break;

            case 2:// 设置
                setting();
                break;
        }
    }

    private void message() {
        WarningMessageActivity.startActivity(this, device_id);
    }

    private void setting() {
        SettingActivity.toSettingActivity(this, device_id);
    }

    /**
     * Opens the QR screen in share mode with an empty friend list.
     */
    private void shareDevice() {
        QrScanActivity.startActivity(this, device_id, new ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait restores the title bar and message pane and leaves full screen; landscape hides
        // both and goes full screen. Any other orientation value changes nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            doorBellMessageFragment.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            cancelFullScreen(this);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            doorBellMessageFragment.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            //此为全屏的代码
            setFullScreen(this);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, the first back press only rotates to portrait; a second press, now in
        // portrait, leaves normally.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Consecutive codes 0, 1 and 2 for top, bottom and right.
     */
    protected final int SCREEN_TOP = 0X000;
    protected final int SCREEN_BOTTOM = SCREEN_TOP + 1;

    protected final int SCREEN_RIGHT = SCREEN_BOTTOM + 1;
}
