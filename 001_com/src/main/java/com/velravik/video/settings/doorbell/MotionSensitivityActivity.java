/*
 * Lets the user set motion-detection sensitivity and the pause between detections, then saves both
 * to a device. A seek bar drives two things at once: it grows a shadow image from its initial
 * layout size, and it sets the sensitivity level that is sent on save. Three labels show the pause
 * times 5s, 10s and 15s as a rotating carousel. Tapping a side label animates all three, and when
 * the animation ends their texts are rewritten so the tapped value sits in the middle. Saving
 * parses the middle label and passes it to the presenter, together with the level and all 18
 * region indices.
 */
package com.velravik.video.settings.doorbell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.video.base.context.BaseActivity;

/**
 * Descrption:门铃设置动检灵敏度的界面
 */

public class MotionSensitivityActivity   extends BaseActivity implements MotionSensitivityView {

    /**
     * Built from the class name so that it stays distinct from other intent extra keys.
     */
    private final static String KEY_DEVICE_ID = MotionSensitivityActivity.class.getName() + ".KEY_DEVICE_ID";

    @BindView(R.id.bellSensitivityView)
    BellSensitivityView bellSensitivityView;

    @BindView(R.id.sb_bell_sensitivity_distance)
    SeekBar seekBar;

    @BindView(R.id.tv_bell_sensitivity_middle)
    TextView tvMiddle;

    @BindView(R.id.tv_bell_sensitivity_left)
    TextView tvLeft;

    @BindView(R.id.tv_bell_sensitivity_right)
    TextView tvRight;

    @BindView(R.id.iv_bell_sensitivity_shadow)
    ImageView ivShadow;

    /**
     * Initial shadow size, read once from its layout params in initScreenAttrs. The seek bar
     * always adds to these base values, so the growth never compounds across moves.
     */
    private int width;
    private int height;

    /**
     * Filled with 0 to 17 at the end of onCreate, so every region index is sent on save.
     */
    private int[] regionArray = new int[18];            // 代表18个宫格哪些区域需要开启
    private int regionCount = 18;                       // 区域的总数
    /**
     * Derived from seek bar progress as progress * 3 / 25 + 3, truncated. The starting value 3
     * maps back to progress 0.
     */
    private int length = 3;                             // 灵敏度等级
    /**
     * Overwritten on save by the number parsed from the middle label. Before that, its starting
     * value only picks the initial label arrangement in refreshView.
     */
    private int time =5;                                // 每次检测到运动停顿几秒再检测，可选值（5s,10s,15s）

    private int density;                                // 屏幕密度
    private float densityScale;                         // 未取整的屏幕密度，用于位移计算
    private int dpi;                                    // 屏幕dpi
    private static final  float DPI_UNIT= 160F;         // dpi基准

    /**
     * Multiplied by the screen density, so a label moving between the two sides travels 2 * 114 =
     * 228 px at density 1 and 456 px at density 2.
     */
    private static final float UNIT = 114F;             // 边界区域右移的单位距离
    /**
     * The shadow's own layout params object, changed and reapplied on every progress change.
     */
    private RelativeLayout.LayoutParams lp;


    private String mDeivceId;
    private MotionSensitivityPresenterImpl mPresenter;

    /**
     * The device id travels as an intent extra, and loadIntent reads it back under the same key.
     */
    public static void startActivity(final Context context, final String deviceId) {
        Intent intent = new Intent(context, MotionSensitivityActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    /**
     * Stores the extra in mDeivceId. finish is called when the intent is null or the id is empty.
     */
    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        String deviceId = intent.getStringExtra(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }

        mDeivceId = deviceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: setContentView must run before ButterKnife.bind, and bind before
        // initScreenAttrs and refreshView, because both read the bound views.
        setContentView(R.layout.activity_motion_sensitivity);
        loadIntent();
        ButterKnife.bind(this);
        mPresenter = new MotionSensitivityPresenterImpl(this);
        initScreenAttrs();
        // refreshView sets the seek bar progress before the listener below is attached. That first
        // setProgress therefore neither resizes the shadow nor rewrites length.
        refreshView();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 根据手机屏幕大小做宽高调整
                int w = (int) (width + (1.0f * dpi / DPI_UNIT) * 2.9f * progress);
                // Growth scales with dpi / 160. At 320 dpi and progress 50, the width grows by 2 *
                // 2.9 * 50 = 290 px and the height by 2 * 1.45 * 50 = 145 px, so width always
                // gains twice what height does.
                float h = (1.0f * dpi / DPI_UNIT) * 1.45f * progress;
                // The local variable shadows the field, so the field is qualified here to read the
                // initial height.
                int height = (int) (MotionSensitivityActivity.this.height + h);

                lp.width = w;
                lp.height = height;
                ivShadow.setLayoutParams(lp);

                // Truncating map from progress to level: progress 0 gives 3, progress 10 gives
                // 4.2, cut to 4, and progress 50 gives 9.
                length = (int) (progress * 3f / 25 + 3);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        for (int i = 0; i < 18; i++) {
            regionArray[i] = i;
        }
    }

    private void refreshView() {
        // Inverse of the listener's mapping: length 3 gives 3 * 25 / 3 - 25 = 0, and length 9
        // gives 50.
        int progress = (int) (length * 25f / 3 - 25);
        seekBar.setProgress(progress);

        // Each branch puts time in the middle, its predecessor in the cycle 5, 10, 15 on the left,
        // and its successor on the right. A value other than these three leaves the labels as laid
        // out.
        if (time == 10) {
            tvLeft.setText("5s");
            tvMiddle.setText("10s");
            tvRight.setText("15s");
        } else if (time == 5) {
            tvLeft.setText("15s");
            tvMiddle.setText("5s");
            tvRight.setText("10s");
        } else if (time == 15) {
            tvLeft.setText("10s");
            tvMiddle.setText("15s");
            tvRight.setText("5s");
        }
    }

    @OnClick(R.id.motion_sensitivity_title_back)
    void onClickBack(){
        finish();
    }

    @OnClick(R.id.img_sensitivity_save)
    void onClickSaveSensitivity(){
        // 保存当前滚动到中间的部分
        String middle = tvMiddle.getText().toString();
        // Drops the last character, so "15s" becomes 15. This relies on the labels keeping the
        // number-plus-s form that this class writes.
        time = Integer.parseInt(middle.substring(0, middle.length() - 1));
        // Sends channel 1 and flag 1 with the full region list and the current level and time. The
        // presenter only logs the outcome, so nothing returns to this screen.
        mPresenter.setMotionDetect(mDeivceId, 1, 1, regionCount,
                regionArray, length, time);
    }

    @OnClick(R.id.tv_bell_sensitivity_middle)
    void onClickTvMiddle(){
        middleAnim();
    }

    @OnClick(R.id.tv_bell_sensitivity_left)
    void onClickTvLeft(){
        // All three labels animate together, but only rightToLeftAnim has an end listener. That
        // listener alone relabels the texts, so the old left value lands in the middle.
        leftToMiddleAnim();
        middleToRightAnim();
        rightToLeftAnim();
    }

    @OnClick(R.id.tv_bell_sensitivity_right)
    void onClickTvRight(){
        // Mirror of onClickTvLeft. Here leftToRightAnim's end listener does the relabelling, so
        // the old right value lands in the middle.
        rightToMiddleAnim();
        middleToLeftAnim();
        leftToRightAnim();
    }

    // 初始化屏幕属性（高度，宽度，密度，dpi）
    private void initScreenAttrs() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The cast truncates, so 1.5 becomes 1 and 0.75 becomes 0. The translations below use the
        // unrounded densityScale instead.
        density = (int) metric.density; // 屏幕密度（0.75/1.0/1.5）
        densityScale = metric.density;
        dpi = metric.densityDpi;  // 屏幕密度dpi：120 / 160 / 213

        // Keeps the live params object so later size changes can be reapplied to ivShadow. Width
        // and height are read from it before any progress change alters them.
        lp = (RelativeLayout.LayoutParams) ivShadow.getLayoutParams();
        width = lp.width;
        height = lp.height;
    }

    private void middleAnim(){
        // Scales the middle label from half size back to full around its centre over 300 ms. Its
        // text does not change.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(false);

        tvMiddle.startAnimation(scaleAnimation);
    }

    private void rightToLeftAnim(){
        AnimationSet animationSet = new AnimationSet(false);

        // Moves the right label left by 2 * UNIT * densityScale. The scale step keeps size 1, so
        // only the translation shows.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -2 * UNIT * densityScale, 0, 0);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);

        animationSet.setDuration(300);
        // With fill-after off, the label snaps back to its laid-out place when the animation ends.
        // The listener then swaps the texts, so the end state looks like a rotation.
        animationSet.setFillAfter(false);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reads the left label at animation end. The old left value moves to the middle;
                // for example, left "5s" gives 15s, 5s, 10s across left, middle and right.
                if (tvLeft.getText().equals("5s")) {
                    tvLeft.setText("15s");
                    tvMiddle.setText("5s");
                    tvRight.setText("10s");
                } else if (tvLeft.getText().equals("15s")) {
                    tvLeft.setText("10s");
                    tvMiddle.setText("15s");
                    tvRight.setText("5s");
                } else if ((tvLeft.getText().equals("10s"))) {
                    tvLeft.setText("5s");
                    tvMiddle.setText("10s");
                    tvRight.setText("15s");
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        tvRight.startAnimation(animationSet);
    }

    private void leftToMiddleAnim(){
        AnimationSet animationSet = new AnimationSet(false);

        // Moves 80 * densityScale to the right and grows by 4 / 2.8, about 1.43. That factor is
        // the exact inverse of the 0.7 shrink applied to the middle label.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 80 * densityScale, 0, 0);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 4 / 2.8f, 1f, 4 / 2.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);

        animationSet.setDuration(300);
        animationSet.setFillAfter(false);

        tvLeft.startAnimation(animationSet);
    }

    private void middleToRightAnim(){
        AnimationSet animationSet = new AnimationSet(false);

        // Moves the middle label 163 * densityScale to the right while shrinking it to 0.7.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 163 * densityScale, 0, 0);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.7f, 1f, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);

        animationSet.setDuration(300);
        animationSet.setFillAfter(false);

        tvMiddle.startAnimation(animationSet);
    }

    private void rightToMiddleAnim(){
        AnimationSet animationSet = new AnimationSet(false);

        // Mirror of leftToMiddleAnim, moving left by 80 * densityScale.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -80 * densityScale, 0, 0);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 4 / 2.8f, 1f, 4 / 2.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);

        animationSet.setDuration(300);
        animationSet.setFillAfter(false);
        tvRight.startAnimation(animationSet);
    }

    private void middleToLeftAnim(){
        AnimationSet animationSet = new AnimationSet(false);

        TranslateAnimation translateAnimation = new TranslateAnimation(0, -163 * densityScale, 0, 0);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.7f, 1f, 0.7f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(300);
        animationSet.setFillAfter(false);

        tvMiddle.startAnimation(animationSet);
    }

    private void leftToRightAnim(){
        AnimationSet animationSet = new AnimationSet(false);

        TranslateAnimation translateAnimation = new TranslateAnimation(0, 2 * UNIT * densityScale, 0, 0);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(300);
        animationSet.setFillAfter(false);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reads the right label at animation end. The old right value moves to the middle;
                // for example, right "15s" gives 10s, 15s, 5s.
                if (tvRight.getText().equals("15s")) {
                    tvLeft.setText("10s");
                    tvMiddle.setText("15s");
                    tvRight.setText("5s");
                } else if (tvRight.getText().equals("5s")) {
                    tvLeft.setText("15s");
                    tvMiddle.setText("5s");
                    tvRight.setText("10s");
                } else if ((tvRight.getText().equals("10s"))) {
                    tvLeft.setText("5s");
                    tvMiddle.setText("10s");
                    tvRight.setText("15s");
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvLeft.startAnimation(animationSet);
    }
}
