/*
 * Base fragment for video screens with three helpers. One is a dialog whose try button opens the
 * add-service web page for a device. Another slides the video menu, by default from the right
 * edge. The third is an orientation listener that hands rotation to the sensor once the phone
 * turns more than 30 degrees from its start angle. The listener disables itself after switching; a
 * message to orientationHandler clears the start angle and enables it again. startListener only
 * creates the listener, and in this class only the handler enables it.
 */
package com.velravik.video.player.category;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.OrientationEventListener;
import android.view.View;

import com.lanlevio.adapter.lemon.ProductTypeResolver;
import com.lanlevio.adapter.lemon.AnimationUtil;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseFragment;
import com.velravik.video.cloud.activity.AppOrderDetailWebViewActivity;
import com.velravik.video.tip.CloudDialog;

public class VideoBaseFragment extends BaseFragment {
    CloudDialog cloudDialog;
    /**
     * Edge codes passed to AnimationUtil.slideViewDefault; SCREEN_RIGHT is what the two-argument
     * overload uses.
     */
    protected final int SCREEN_TOP = 0;
    protected final int SCREEN_BOTTOM = 1;
    protected final int SCREEN_RIGHT = 2;
    /**
     * Any message re-arms the listener, whatever its what value. The handler binds to the looper
     * of the thread that creates the fragment.
     */
    protected Handler orientationHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 重置startRotation
            startRotation = -2;
            if (null != mOrientationListener) {
                mOrientationListener.enable();
            }
        }
    };
    protected OrientationEventListener mOrientationListener;
    /**
     * 设备开始旋转时的角度
     */
    private int startRotation;

    /**
     * The service type comes from the first entry of device.getProductTypes(), so the device needs
     * at least one product type when the try button is clicked.
     */
    public void showCloudDialog(final Device device) {
        cloudDialog = new CloudDialog(getContext());
        cloudDialog.setOnCloudDialogClickListener(new CloudDialog.OnCloudDialogClickListener() {
            @Override
            public void onTryClick() {
                cloudDialog.dismiss();
                AppOrderDetailWebViewActivity.startActivityForAddService(getActivity(), device.getDeviceId(), DeviceHelper.getServiceType((ProductType) device.getProductTypes().get(0)),
                        device.getAlias(), ProductTypeResolver.getProductTypesForDevice(device.getDeviceType()), false, 0);
            }

            @Override
            public void dismiss() {
                cloudDialog.dismiss();
            }
        });
        cloudDialog.show();
    }

    public void switchVideoMenuByAnimation(View view, boolean isExpand) {
        switchVideoMenuByAnimation(view, isExpand, SCREEN_RIGHT);
    }

    public void switchVideoMenuByAnimation(View view, boolean isExpand, int screen_location) {

        AnimationUtil.slideViewDefault(getContext(), view, isExpand, screen_location);

    }

    public final void startListener() {
        // Replaces any earlier listener without disabling it, so a second call leaves the old one
        // as it was.
        mOrientationListener = new OrientationEventListener(getActivity()) {

            @Override
            public void onOrientationChanged(int rotation) {
                // 保存开始旋转的角度
                if (startRotation == -2) {
                    startRotation = rotation;
                }
                // 判断当前旋转角度与原始角度的差值
                int diffRotation = Math.abs(startRotation - rotation);
                // Folding past 180 takes the shorter way round: from 350 to 10 the raw difference
                // is 340, folded to 20, which is below the 30 threshold.
                if (diffRotation > 180) {
                    diffRotation = 360 - diffRotation;
                }
                // 当旋转角度大于30度时，交由传感器决定屏幕方向
                if (diffRotation > 30) {
                    Activity activity = getActivity();
                    if (null != activity) {
                        //完整方向传感器（包括反向竖屏和反向横屏）
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                        // Disabling after the request means the sensor orientation is requested
                        // once per arming by orientationHandler.
                        disable();
                    }
                }
            }
        };
    }
}
