/*
 * Lets the user choose the action, brightness and color of a light task and returns them to the
 * caller. The starting values arrive in the intent. The on and off rows switch the action and
 * animate the brightness-and-color panel open or shut, the seek bar sets the brightness, and the
 * preset buttons or LightColorSelectActivity change the color. Leaving by back returns all three
 * with RESULT_OK, with the color under the key "color".
 */
package com.velravik.video.light.timetask.list;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.extend.LightColor;
import com.velravik.video.base.context.BaseActivity;

public class LightTimeTaskChooseStatusActivity extends BaseActivity {

    /**
     * Working values sent back on exit; mLightColor is changed in place by the color buttons and
     * the picker result.
     */
    private PowerStatus mTaskAciton;
    private long mBrightness;
    private LightColor mLightColor;
    @BindView(R.id.light_choose_status_on_select_iv)
    View mOnSelectIv;
    @BindView(R.id.light_choose_status_off_select_iv)
    View mOffSelectIv;
    @BindView(R.id.velravik_light_title_share)
    View mShareView;
    @BindView(R.id.velravik_light_title_setting)
    View mSettingView;
    @BindView(R.id.velravik_light_title_text)
    TextView mTitleText;
    @BindView(R.id.light_time_task_choose_on_ll)
    ViewGroup mOnDetailVg;
    @BindView(R.id.light_activity_brightness)
    SeekBar mBrightnessBar;

    /**
     * Recognised in onActivityResult for the color picker's answer.
     */
    private static final int REQUEST_CODE_CHOOSE_COLOR = 6666;

    @OnClick(R.id.light_choose_status_on_rl)
    void onClickOn() {
        mTaskAciton = PowerStatus.ON;
        onGetTaskAction(mTaskAciton);
    }



    @OnClick(R.id.light_choose_status_off_rl)
    void onClickOff() {
        mTaskAciton = PowerStatus.OFF;
        onGetTaskAction(mTaskAciton);
    }

    @OnClick(R.id.velravik_light_title_back)
    void onClickBack() {
        onBackPressed();
    }

    /**
     * Keys here match those read in loadIntent.
     */
    public static void startActivity(Activity context, int requestCode, PowerStatus taskAciton,
            long brightness, LightColor lightColor) {
        Intent intent = new Intent(context, LightTimeTaskChooseStatusActivity.class);
        intent.putExtra("taskAction", taskAciton);
        intent.putExtra("brightness", brightness);
        intent.putExtra("lightColor", lightColor);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_time_task_choose_status);
        ButterKnife.bind(this);
        // loadIntent runs before initView so the seek bar and panel start from the passed values.
        loadIntent();
        initView();
    }

    private void initView() {
        mTitleText.setText(R.string.status);
        mShareView.setVisibility(View.GONE);
        mSettingView.setVisibility(View.GONE);
        mBrightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change mBrightness, so the programmatic setProgress below leaves
                // it untouched.
                if (fromUser) {
                    mBrightness = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Brightness is held as a long, but the seek bar takes an int.
        mBrightnessBar.setProgress((int) mBrightness);
        onGetTaskAction(mTaskAciton);
    }

    /**
     * ON shows the detail panel and the on check mark; any other value, null included, hides the
     * panel and shows the off mark.
     */
    private void onGetTaskAction(PowerStatus taskAciton) {
        if (taskAciton == PowerStatus.ON) {
            showLayout(true);
            mOnSelectIv.setVisibility(View.VISIBLE);
            mOffSelectIv.setVisibility(View.GONE);
        } else {
            showLayout(false);
            mOnSelectIv.setVisibility(View.GONE);
            mOffSelectIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Animates the panel's layout height over 200 ms with deceleration, from 0 to its full height
     * when showing or back to 0 when hiding. The full height comes from a fresh measure, or from
     * the height cached in the tag once the panel measures as 0. For example, a 300 px panel
     * opening runs from 0 to 300.
     */
    private void showLayout(boolean show) {
        measureLayout();
        int orginHeight = mOnDetailVg.getMeasuredHeight();
        if (orginHeight == 0) {
            orginHeight = (int) mOnDetailVg.getTag();
        }
        // Created with a 0-to-0 range; the real range is set just before start.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 0);
        valueAnimator.setDuration(200);
        TimeInterpolator timeInterpolator = new DecelerateInterpolator();
        valueAnimator.setInterpolator(timeInterpolator);
        int start = 0;
        int end = 0;
        if (show) {
            start = 0;
            end = orginHeight;
        } else {
            start = orginHeight;
            end = 0;
        }
        // Skips the animation when the panel already has the target height, so tapping the already
        // chosen row does not replay it.
        if (end == mOnDetailVg.getLayoutParams().height) {
            return;
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value into the layout height and reapplies the
                // params so the panel is laid out again.
                int currentValue = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = (mOnDetailVg.getLayoutParams());
                layoutParams.height = currentValue;
                mOnDetailVg.setLayoutParams(layoutParams);
                mOnDetailVg.postInvalidate();
            }
        });
        valueAnimator.setIntValues(start, end);
        valueAnimator.start();
    }


    /**
     * Re-measures the panel with its last measured width and height values and caches any non-zero
     * height in the view tag. showLayout falls back on that tag after the panel has been collapsed
     * to 0.
     */
    private void measureLayout() {
        int widthMs = mOnDetailVg.getMeasuredWidthAndState();
        int heightMs = mOnDetailVg.getMeasuredHeightAndState();
        mOnDetailVg.measure(widthMs, heightMs);
        int measuerHeightAndState = mOnDetailVg.getMeasuredHeight();
        if (measuerHeightAndState != 0) {
            mOnDetailVg.setTag(measuerHeightAndState);
        }
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mTaskAciton = (PowerStatus) intent.getSerializableExtra("taskAction");
        mBrightness = intent.getLongExtra("brightness", 0);
        mLightColor = (LightColor) intent.getSerializableExtra("lightColor");
        // Applies the passed action right away; initView calls this again after setting up the
        // seek bar.
        onGetTaskAction(mTaskAciton);
    }

    /**
     * Preset buttons change the shared LightColor's value; nothing reaches the caller until back
     * is pressed.
     */
    @OnClick(R.id.light_color_light)
    void onClickColorLight() {
        mLightColor.setColor(getResources().getColor(R.color.light_color_light));
    }

    @OnClick(R.id.light_color_warm)
    void onClickColorWarm() {
        mLightColor.setColor(getResources().getColor(R.color.light_color_warm));
    }

    @OnClick(R.id.light_color_fresh)
    void onClickColorFresh() {
        mLightColor.setColor(getResources().getColor(R.color.light_color_fresh));
    }

    @OnClick(R.id.light_color_romantic)
    void onClickColorRomantic() {
        mLightColor.setColor(getResources().getColor(R.color.light_color_romantic));
    }

    @OnClick(R.id.light_color_selector)
    void onClickColorSelector() {
        // The picker starts from the current color and answers with an int under "color".
        LightColorSelectActivity.startActivity(this, REQUEST_CODE_CHOOSE_COLOR, mLightColor.getColor());
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("taskAction", mTaskAciton);
        intent.putExtra("brightness", mBrightness);
        intent.putExtra("color", mLightColor);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A picker result replaces only the color's value, and a missing extra gives 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_COLOR:
                    int color = data.getIntExtra("color", 0);
                    mLightColor.setColor(color);
                    break;
                default:
            }
        }
    }
}
