/*
 * Drives the single-light control screen: it reads a device id from its launch intent, hands it to
 * a presenter, and renders what the presenter reports back through the LightView callbacks (power,
 * brightness, color, title, ownership, timer support). User input flows the other way: clicks, the
 * brightness seek bar and touches on the color wheel become presenter calls for that same id. The
 * presenter is created in onCreate after the views are bound and the id is read, and is asked to
 * reload on every onResume. The bound views are shared between the callbacks, the entrance
 * animation and the color wheel's show/hide toggle.
 */
package com.velravik.video.light;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.iotdevice.func.smartlight.LightColorTheme;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.sdk.platform.entity.device.extend.LightExtendData;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.light.model.LightModelImpl;
import com.velravik.video.light.presenter.LightPresenter;
import com.velravik.video.light.presenter.LightPresenterImpl;
import com.velravik.video.light.timetask.list.LightTimeTaskListActivity;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.tip.ErrorDialog;
import com.belvilix.util.DensityConverter;
import com.velravik.video.view.CircleColorView;

import java.util.ArrayList;

public class LightActivity extends BaseActivity implements LightView, SeekBar.OnSeekBarChangeListener, LightSelectView
        .OnColorGetCallback {

    /**
     * Prefixed with the class name so the extra cannot collide with keys other screens put into
     * the intent.
     */
    private static final String KEY_DEVICEID = LightActivity.class.getName() + ".KEY_DEVICEID";

    /**
     * Set once from the intent in loadIntent and passed unchanged to every presenter call and
     * launched screen; stays null if the activity was started without an intent.
     */
    private String mDeivceID;

    private LightPresenter mPresenter;

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        cancelLoading();
    }

    @Override
    public void showError(String message) {
        // Skipped while paused so no dialog is attached to a screen the user has left; the shown
        // text is always the fixed failure string, not message.
        if (!isActivityPaused()) {
            ErrorDialog.create(LightActivity.this, getString(R.string.set_fail)).show();
        }
    }

    @Override
    public void onGetBrightness(long brightness) {
        // Values outside 0..max are dropped rather than clamped. With max 100 and brightness 40
        // the bar goes to 40 and the circle alpha to 0.4.
        if (brightness < 0 || brightness > brightnessBar.getMax()) return;
        brightnessBar.setProgress((int) brightness);
        float value = brightness / (float) brightnessBar.getMax();
        colorIv.setAlpha(value);
    }

    @Override
    public void onGetColor(LightColor color) {
        if (color == null) {
            return;
        }
        colorIv.setColor(color.getColor());
        // Alpha is recomputed from the bar so a new color keeps the current brightness look.
        float value = brightnessBar.getProgress() / (float) brightnessBar.getMax();
        colorIv.setAlpha(value);
    }

    @Override
    public void onGetPowerStatus(PowerStatus status) {
        if (status == null) {
            return;
        }
        // Any status other than ON (not just OFF) greys the circle at full opacity and disables
        // the controls. In the ON branch only alpha is recomputed; the circle keeps whatever color
        // was last set.
        if (status != PowerStatus.ON) {
            setLayoutEnable(colorTabs, false);
            setLayoutEnable(seekLayout, false);
            colorIv.setColor(getResources().getColor(R.color.colorbcbfc1));
            colorIv.setAlpha(1f);
        } else {
            setLayoutEnable(colorTabs, true);
            setLayoutEnable(seekLayout, true);
            float value = brightnessBar.getProgress() / (float) brightnessBar.getMax();
            colorIv.setAlpha(value);
        }
    }

    /**
     * Recurses through the whole subtree, because disabling a ViewGroup alone does not disable its
     * children such as the SeekBar or the color buttons.
     */
    private void setLayoutEnable(View view, boolean enable) {
        view.setEnabled(enable);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                setLayoutEnable(viewGroup.getChildAt(i), enable);
            }
        }

    }

    @Override
    public void onGetTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void showOffline() {
        // Same visual state as the powered-off branch of onGetPowerStatus.
        setLayoutEnable(colorTabs, false);
        setLayoutEnable(seekLayout, false);
        colorIv.setColor(getResources().getColor(R.color.colorbcbfc1));
        colorIv.setAlpha(1f);
    }

    @Override
    public void onGetSupportTimeTask(boolean supportTimeTask) {
        if (supportTimeTask) {
            timeIv.setVisibility(View.VISIBLE);
        } else {
            timeIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetDeviceIsMine(boolean mine) {
        if (mine) {
            shareView.setVisibility(View.VISIBLE);
        }else{
            shareView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetColorTheme(LightColorTheme theme) {
        // Only the illumination theme changes anything here; other themes are ignored. The theme
        // has no color of its own, so a fixed resource color is shown and written into the cached
        // extend data.
        if (theme == LightColorTheme.ThemeIllumination) {
            int color = getResources().getColor(R.color.light_color_light);
            LightColor lightColor = new LightColor();
            lightColor.setColor(color);
            onGetColor(lightColor);
            // 缓存中的灯信息也更新一下
            DeviceExtendData extraData = DeviceCache.getInstance().getDevice(mDeivceID).getExtendData();
            // The cached extend data may be absent or of another type; only a LightExtendData gets
            // the color.
            if (extraData != null && extraData instanceof LightExtendData) {
                LightExtendData data = (LightExtendData) extraData;
                data.setColor(lightColor);
            }
        }
    }

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, LightActivity.class);
        intent.putExtra(KEY_DEVICEID, deviceId);
        context.startActivity(intent);
    }

    @BindView(R.id.light_activity_brightness)
    SeekBar brightnessBar;
    @BindView(R.id.light_activity_light_color_iv)
    CircleColorView colorIv;
    @BindView(R.id.light_activity_color_tabs_ll)
    ViewGroup colorTabs;
    @BindView(R.id.light_activity_seek_ll)
    ViewGroup seekLayout;

    @BindView(R.id.velravik_light_title_text)
    TextView titleTv;
    @BindView(R.id.light_activity_light_bulb_iv)
    ImageView bulbIv;
    @BindView(R.id.light_activity_brightness_tip_iv)
    Button brightnessTipBtn;
    @BindView(R.id.light_activity_light_selector_iv)
    LightSelectView colorSelectorIv;
    @BindView(R.id.light_activity_timetask_iv)
    ImageView timeIv;
    @BindView(R.id.velravik_light_title_share)
    View shareView;
    @BindView(R.id.light_activity_light_rl)
    View lightBulbVg;
    @BindView(R.id.light_activity_power_vg)
    View powerVg;

    @OnClick(R.id.light_activity_timetask_iv)
    void onClickTimeTask() {
        LightTimeTaskListActivity.startActivity(LightActivity.this, mDeivceID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light);
        ButterKnife.bind(this);
        loadIntent();
        mPresenter = new LightPresenterImpl(new LightModelImpl(), LightActivity.this);
        brightnessBar.setOnSeekBarChangeListener(this);
        colorSelectorIv.setOnColorGetCallback(this);
        layoutAnimationPrepare();
        layoutAnimationStart();
    }

    /**
     * Puts the bulb, power row and seek row in their hidden start state; layoutAnimationStart must
     * run after this to bring them back.
     */
    private void layoutAnimationPrepare() {
        lightBulbVg.setAlpha(0);
        lightBulbVg.setScaleX(0.1f);
        lightBulbVg.setScaleY(0.1f);

        powerVg.setAlpha(0);
        powerVg.setTranslationY(DensityConverter.dp2px(LightActivity.this, 50));

        seekLayout.setAlpha(0);
        seekLayout.setTranslationY(DensityConverter.dp2px(LightActivity.this, 50));

    }

    private void layoutAnimationStart() {
        lightBulbVg.animate().setStartDelay(400).setDuration(200).alpha(1).scaleX(1).scaleY(1)
                .setInterpolator(new AccelerateInterpolator()).start();
        View v;
        // Running start delay in ms: each color tab adds 100. With four tabs the bulb starts at
        // 400, power at 600, tabs at 700, 800, 900 and 1000, and the seek row at 1000 together
        // with the last tab.
        int status = 600;
        powerVg.animate().setStartDelay(600).setDuration(200).alpha(1).translationY(0)
                .setInterpolator(new AccelerateInterpolator()).start();
        int childCount = colorTabs.getChildCount();
        for (int i = 0; i < childCount; i++) {
            v = colorTabs.getChildAt(i);
            // Tabs are reset here rather than in layoutAnimationPrepare, one by one, so each can
            // get its own delay.
            v.setAlpha(0);
            v.setTranslationY(DensityConverter.dp2px(LightActivity.this, 50));
            status = status + 100;
            v.animate().setStartDelay(status).setDuration(200).alpha(1)
                    .translationY(0).setInterpolator(new AccelerateInterpolator()).start();
        }
        seekLayout.animate().alpha(1).translationY(0).setStartDelay(status)
                .setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so state changed on the settings or timer screens is shown on
        // return; results arrive through the LightView callbacks.
        mPresenter.loadData(mDeivceID);
        mPresenter.checkSupportTimeTask(mDeivceID);
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mDeivceID = intent.getStringExtra(KEY_DEVICEID);
        } else {
            // finish() only schedules closing; onCreate still goes on to build the presenter and
            // animations.
            finish();
        }
    }

    @OnClick(R.id.velravik_light_title_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.velravik_light_title_setting)
    void onClickSetting() {
        SettingActivity.toSettingActivity(LightActivity.this, mDeivceID);
    }

    @OnClick(R.id.light_activity_light_bulb_iv)
    void onClickBulb() {
        // A tap on the bulb toggles power only when the color wheel is fully GONE; while it is
        // visible or fading out, the tap is ignored.
        if (colorSelectorIv.getVisibility() != View.GONE) {
            return;
        }
        mPresenter.setPowerOnOff(mDeivceID);
    }

    @OnClick(R.id.velravik_light_title_share)
    void onClickShare() {
        QrScanActivity.startActivity(LightActivity.this, mDeivceID, new ArrayList<FriendInfo>(), QrScanActivity.ScanType
                .SHARE_DEVICE);
    }

    @OnClick(R.id.light_activity_power_iv)
    void onClickSetPower() {
        // Every control except the wheel button first closes the wheel without animation.
        hideColorSelector();
        mPresenter.setPowerOnOff(mDeivceID);
    }

    private void hideColorSelector() {
        if (colorSelectorIv.getVisibility() == View.VISIBLE) {
            colorSelectorIv.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.light_activity_color_light)
    void onClickSetLightColorLight() {
        hideColorSelector();
        // The illumination preset goes through setColorTheme, while the other presets send a fixed
        // color through setLightColor.
        mPresenter.setColorTheme(mDeivceID, LightColorTheme.ThemeIllumination);
    }

    @OnClick(R.id.light_activity_color_warm)
    void onClickSetLightColorWarm() {
        hideColorSelector();
        mPresenter.setLightColor(mDeivceID, getResources().getColor(R.color.light_color_warm));
    }

    @OnClick(R.id.light_activity_color_fresh)
    void onClickSetLightColorFresh() {
        hideColorSelector();
        mPresenter.setLightColor(mDeivceID, getResources().getColor(R.color.light_color_fresh));
    }

    @OnClick(R.id.light_activity_color_romatic)
    void onClickSetLightColorRomantic() {
        hideColorSelector();
        mPresenter.setLightColor(mDeivceID, getResources().getColor(R.color.light_color_romantic));
    }

    @OnClick(R.id.light_activity_color_selector)
    void onClickSetLightColorSelector() {
        showColorSelectorIv();
    }

    private void showColorSelectorIv() {
        // Acts as a toggle: if the wheel is visible it grows to 1.2 and fades out over 400 ms and
        // only then becomes GONE; otherwise it is made visible at 1.2 scale and shrinks to 1.0
        // while fading in.
        if (colorSelectorIv.getVisibility() == View.VISIBLE) {
            colorSelectorIv.setScaleX(1.0f);
            colorSelectorIv.setScaleY(1.0f);
            colorSelectorIv.animate().scaleX(1.2f).scaleY(1.2f).alpha(0).setDuration(400).setListener(new Animator
                    .AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    colorSelectorIv.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        } else {
            // Alpha is not reset before fading in, so this also restores a wheel left at alpha 0
            // by an earlier fade-out.
            colorSelectorIv.setVisibility(View.VISIBLE);
            colorSelectorIv.setScaleX(1.2f);
            colorSelectorIv.setScaleY(1.2f);
            colorSelectorIv.animate().alpha(1f).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    colorSelectorIv.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).setDuration(400).scaleX(1.0f).scaleY(1.0f).start();
        }
    }

    /**
     * Only lifting the finger sends the color to the device; down and move events in the other
     * callbacks just preview it on the circle.
     */
    @Override
    public void onTouchUp(LightSelectView view, float x, float y, int color) {
        if (isColorUseful(color)) {
            colorIv.setColor(color);
            mPresenter.setLightColor(mDeivceID, color);
        }
    }

    /**
     * Compares only the red, green and blue channels, so alpha is ignored: 0x80FFFFFF counts as
     * white and is rejected just like opaque white and black.
     */
    private boolean isColorUseful(int color) {
        int green = Color.green(color);
        int red = Color.red(color);
        int blue = Color.blue(color);

        int whiteGreen = Color.green(Color.WHITE);
        int whiteRed = Color.red(Color.WHITE);
        int whiteBlue = Color.blue(Color.WHITE);

        int blackGreen = Color.green(Color.BLACK);
        int blackRed = Color.red(Color.BLACK);
        int blackBlue = Color.blue(Color.BLACK);

        boolean isWhiteColor = green == whiteGreen && red == whiteRed && blue == whiteBlue;
        boolean isBlackColor = green == blackGreen && red == blackRed && blue == blackBlue;
        if (!isWhiteColor && !isBlackColor) {
            return true;
        }
        return false;
    }

    @Override
    public void onTouching(LightSelectView view, float x, float y, int color) {
        if (isColorUseful(color)) {
            colorIv.setColor(color);
        }
    }

    @Override
    public void onTouchDown(LightSelectView view, float x, float y, int color) {
        if (isColorUseful(color)) {
            colorIv.setColor(color);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Also runs for programmatic setProgress calls from onGetBrightness, since fromUser is not
        // checked; it only updates the preview.
        float rate = progress / (float) brightnessBar.getMax();
        colorIv.setAlpha(rate);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        hideColorSelector();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Converted to a 0..100 percentage and truncated. With max 255 and progress 128 this gives
        // 50.196, sent as 50. It is sent once per drag, on release.
        float progress = (seekBar.getProgress() / (float) seekBar.getMax()) * 100;
        int rate = (int) progress;
        mPresenter.setBrightness(mDeivceID, rate);
    }

}
