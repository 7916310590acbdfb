/*
 * Shows a LightController on a black LinearLayout and connects it to a LightPresenterImpl, with
 * the activity itself acting as the LightView. onCreate registers the brightness, color, mode and
 * cancel listeners, then builds the presenter and asks it to load data for mDeviceId. User actions
 * flow from those listeners into presenter calls, and results come back through the LightView
 * callbacks, where only brightness, color and power status change the controller. The controller's
 * mode is an int: power status OFF maps to 0 and any other status to 1, while the mode button and
 * the cancel click move it among 0, 1 and 2.
 */
package com.velravik.video.light;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.velravik.sdk.iotdevice.func.smartlight.LightColorTheme;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.ui.ColorPickerView;
import com.velravik.ui.LightController;
import com.velravik.ui.Utils;
import com.velravik.ui.VerticalSeekBar;
import com.velravik.video.light.model.LightModelImpl;
import com.velravik.video.light.presenter.LightPresenterImpl;

/**
 * 只用作开发，不用于产品展示。因为它只用于测试
 */
public class TestLight extends Activity implements LightView {

    private LightController mLightController;
    /**
     * The same id is passed to every presenter call, and nothing in this class ever reassigns it.
     */
    private String mDeviceId = "";
    private LightPresenterImpl mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLightController = new LightController(this);

        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setBackgroundColor(0xff000000);
        linearLayout.addView(mLightController);

        setContentView(linearLayout);
        // The listener removes itself, so it runs on the first global layout only.
        // That run sets the controller size and the initial color of 255.
        linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        linearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Shifting right by one halves the screen size, so a 1080x1920 screen
                        // gives the controller 540 by 960.
                        mLightController.setLightParams(Utils.screenWidth(TestLight.this) >> 1, Utils.screenHeight(TestLight.this) >> 1, 2);
                        mLightController.setColor(255);
                    }
                });


        // These listeners read mPresenter only when they fire. Touch events reach them on the main
        // thread only after onCreate returns, so the presenter created below is already set by
        // then.
        controlBrightness();
        controlColor();
        controlMode();
        cancelEdit();

        mPresenter = new LightPresenterImpl(new LightModelImpl(), this);
        mPresenter.loadData(mDeviceId);
    }

    /**
     * 控制灯的颜色
     */
    private void controlColor() {

        mLightController.setOnColorSelectedListener(new ColorPickerView.ColorListener() {
            @Override
            public void onColorSelected(int color) {
                // Each selected color goes straight to the presenter, one request per callback,
                // with no throttling here.
                mPresenter.setLightColor(mDeviceId, color);
            }
        });
    }

    /**
     * 控制光的亮度
     *
     * 进度停止改变后才发送指令控制，没有实时发送模式
     */
    private void controlBrightness() {
        mLightController.setOnBrightnessProgressChangedListener(new VerticalSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(VerticalSeekBar seekBar, int progress) {

            }

            @Override
            public void onStartTrackingTouch(VerticalSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(VerticalSeekBar seekBar) {
                // The progress is read once, at release; values passed to onProgressChanged while
                // dragging are ignored.
                mPresenter.setBrightness(mDeviceId, seekBar.getProgress());
            }
        });
    }

    /**
     * 取消编辑的点击事件
     */
    private void cancelEdit() {
        mLightController.setOnCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回到打开灯状态
                mLightController.changeMode(1);
            }
        });
    }

    /**
     * 处理模式变换时的变化
     */
    private void controlMode() {
        mLightController.setOnModeControllerButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From mode 0 the button goes to 2 and sends a power request; from 1 it goes to 2
                // without one; from 2 it returns to 0 and sends a power request. Any other mode
                // value does nothing. The power call carries only the id and no target state.
                if (mLightController.getMode() == 0) {
                    mLightController.changeMode(2);
                    mPresenter.setPowerOnOff(mDeviceId);
                } else if (mLightController.getMode() == 1) {
                    mLightController.changeMode(2);
                } else if (mLightController.getMode() == 2) {
                    mLightController.changeMode(0);
                    mPresenter.setPowerOnOff(mDeviceId);
                }
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showOffline() {

    }

    @Override
    public void onGetBrightness(long brightness) {
        // Only this method, onGetColor and onGetPowerStatus touch the controller; the other
        // LightView callbacks, including showError, ignore their input.
        mLightController.setBrightness(brightness);
    }

    @Override
    public void onGetColor(LightColor lightColor) {
        mLightController.setColor(lightColor.getColor());
    }

    @Override
    public void onGetTitle(String title) {

    }

    @Override
    public void onGetDeviceIsMine(boolean isMine) {

    }

    @Override
    public void onGetColorTheme(LightColorTheme colorTheme) {

    }

    @Override
    public void onGetPowerStatus(PowerStatus powerStatus) {
        // Any status other than OFF, including null, puts the controller in mode 1.
        if(powerStatus == PowerStatus.OFF) { // Off
            mLightController.changeMode(0);
        } else { // On
            mLightController.changeMode(1);
        }
    }

    @Override
    public void onGetSupportTimeTask(boolean support) {

    }

    @Override
    public void showError(String error) {

    }
}
