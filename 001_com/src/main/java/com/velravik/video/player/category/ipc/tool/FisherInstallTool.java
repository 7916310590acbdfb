/*
 * Lets the user pick how a panoramic camera is mounted, from a popup with two checkboxes, and
 * applies that choice to the video presenter. Callers set the anchor views with prepareData and
 * build the popup with initFisherLocation before calling showLocation. showLocation hides the
 * anchor icon while the popup is open, and the dismiss listener shows it again. Picking a box sets
 * the presenter's orientation, swaps the icon, saves 0 or 1 to global prefs for this account and
 * device, notifies the listener and closes the popup. showFisherLocation restores the orientation
 * from FishUtil's value for the device.
 */
package com.velravik.video.player.category.ipc.tool;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.HQApplication;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.player.util.FishUtil;
import com.zendanor.video.preference.GlobalPrefs;
import com.galvotra.fisheye.render.FishEyeRender;

/**
 * 安装位置选择工具类 专用于全景类设备
 */
public class FisherInstallTool {

    Context context;
    IVideoPresenter videoPresenter;

    /**
     * Created once by initFisherLocation; showLocation needs it to exist.
     */
    PopupWindow fisherPopupWindow;
    CheckBox fisherFirst, fisherSecond;
    ImageView fisherLocation;
    View playerZoneLayout;
    int bottom;
    /**
     * Used in the saved preference key and passed to FishUtil, so it must be set before a
     * selection or showFisherLocation.
     */
    String device_id;
    OnInstallOrientationChange onInstallOrientationChange;

    public void setonInstallOrientationChange(OnInstallOrientationChange onInstallOrientationChange) {
        this.onInstallOrientationChange = onInstallOrientationChange;
    }

    public FisherInstallTool(Context context, IVideoPresenter videoPresenter) {
        this.context = context;
        this.videoPresenter = videoPresenter;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /**
     * 初始化页面定位所需的数据
     */
    public void prepareData(ImageView targetView, View parentView, int windowHeight) {
        // The dismiss listener and showLocation dereference these, so this must run before either
        // of them.
        fisherLocation = targetView;
        playerZoneLayout = parentView;
        bottom = windowHeight;
    }

    public void initFisherLocation() {
        // Built only once; later calls keep the existing popup and its checkbox listeners.
        if (fisherPopupWindow == null) {
            fisherPopupWindow = new PopupWindow(context);
            View view = View.inflate(context, R.layout.layout_fisher_location, null);
            fisherPopupWindow.setContentView(view);
            // On older Android versions, outside touches only dismiss a PopupWindow that has a
            // non-null background.
            fisherPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Without clipping, the popup may be placed partly past the screen edges.
            fisherPopupWindow.setClippingEnabled(false);
            fisherPopupWindow.setFocusable(true);
            fisherPopupWindow.setOutsideTouchable(true);
            fisherPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            fisherPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            fisherFirst = (CheckBox) view.findViewById(R.id.fisher_first);
            fisherSecond = (CheckBox) view.findViewById(R.id.fisher_second);
            fisherFirst.setOnCheckedChangeListener(onCheckedChangeListener);
            fisherSecond.setOnCheckedChangeListener(onCheckedChangeListener);

            // Restores the icon that showLocation hid, whether the popup closes by an outside
            // touch, a selection or dismissPopup.
            fisherPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    fisherLocation.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void showLocation(int x, int y) {
        // With RIGHT|BOTTOM gravity, x and y are offsets from the parent window's right and bottom
        // edges.
        fisherLocation.setVisibility(View.GONE);
        fisherPopupWindow.showAtLocation(playerZoneLayout, Gravity.RIGHT | Gravity.BOTTOM, x, y);
    }

    public void dismissPopup() {
        if (fisherPopupWindow != null) {
            fisherPopupWindow.dismiss();
        }
    }

    /**
     * 安装位置CheckBox选择事件
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Drawable detail_top = fisherFirst.getBackground();
            Drawable detail_left = fisherSecond.getBackground();
            // The choice is taken from which button fired and not from isChecked, so checking or
            // unchecking a box applies the same orientation.
            switch (buttonView.getId()) {
                case R.id.fisher_first:
                    fisherLocation.setImageDrawable(detail_top);
                    videoPresenter.setInstallOrientation(FishEyeRender.DisplayScene.DOME_HORIZONTAL);

                    // The key is the account name, then the device id, then the suffix: account
                    // "a" with device "d1" gives "ad1InstallOrientation". The value is 0 for
                    // horizontal and 1 for vertical.
                    GlobalPrefs.getPreferences(HQApplication.get()).putInt(UserCache.getCache()
                                    .getUser().getAccountName() + device_id + "InstallOrientation"
                            , 0);

                    break;
                case R.id.fisher_second:
                    fisherLocation.setImageDrawable(detail_left);
                    videoPresenter.setInstallOrientation(FishEyeRender.DisplayScene.DOME_VERTICAL);

                    GlobalPrefs.getPreferences(HQApplication.get()).putInt(UserCache.getCache()
                                    .getUser().getAccountName() + device_id + "InstallOrientation"
                            , 1);
                    break;
            }

            // The listener is optional and is called only after the presenter and prefs are
            // updated.
            if (null != onInstallOrientationChange) {
                onInstallOrientationChange.change();
            }
            dismissPopup();

        }
    };

    /**
     * 初始化安装位置，即某个方向的镜头
     */
    public void showFisherLocation(FishEyeRender.DisplayScene displayScene) {
        // 0 and 1 map to the same orientations that the two checkboxes save; any other value
        // leaves the presenter and icon unchanged.
        switch (FishUtil.getFishDisplayScene(device_id)) {
            case 0://桌面安装
                videoPresenter.setInstallOrientation(FishEyeRender.DisplayScene.DOME_HORIZONTAL);
                fisherLocation.setImageResource(R.drawable.ipc_front);
                break;
            case 1://吸顶安装
                videoPresenter.setInstallOrientation(FishEyeRender.DisplayScene.DOME_VERTICAL);
                fisherLocation.setImageResource(R.drawable.ipc_flank);
                break;
        }
    }

    /**
     * 安装位置变化的回调
     */
    public interface OnInstallOrientationChange {

        /**
         * Called on the UI thread after every checkbox change, once the new orientation is applied
         * and saved.
         */
        void change();

    }

}
