/*
 * Screen for choosing when push messages arrive: all day, a daytime window, a night window, or a
 * custom plan edited in another activity. On create it asks a cross-day guard-plan presenter for
 * the device's merged plan; the reply lands in mergedGuardPlan, and plan edits are ignored until
 * that field is set. Each preset click edits the plan in place, sends it back through the
 * presenter and moves the selection dot at once. A successful save requests the plan again, so the
 * dots end up showing what the presenter returns.
 */
package com.garviza.video.plugin.c314.setting.pushmsg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.common.bean.MergedPlatformGuardPlan;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.PlatformCrossDayGuardPlanPresenter;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.PlatformCrossDayGuardPlanPresenterImpl;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.PlatformCrossDayGuardPlanView;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.util.ToastUtil;

public class PsuhTimingActivity extends BaseActivity implements PlatformCrossDayGuardPlanView{
    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;
    @BindView(R.id.img_titlebar_left)
    ImageView imgBack;

    @BindView(R.id.img_all)
    ImageView imgAll;
    @BindView(R.id.img_8_18)
    ImageView img8_18;
    @BindView(R.id.img_20_6)
    ImageView img20_6;
    @BindView(R.id.custom_timer_iv)
    ImageView imgCustom;
    /**
     * Row that opens the custom plan editor; it is dimmed and disabled unless the custom option is
     * selected.
     */
    @BindView(R.id.cruise_gap_rl)
    RelativeLayout customRl;
    private PlatformCrossDayGuardPlanPresenter crossDayPresenter;
    /**
     * Result-intent keys: HAVE says whether a plan came back, and SET_HAVE holds it as a
     * Serializable SafeGuardPlan.
     */
    public static final String HAVE = "HAVE";
    public static final String SET_HAVE = "SET_HAVE";
    private String deviceId;
    /**
     * Plan loaded through the presenter; null until onGetSafeGuardPlan runs, and every handler
     * that edits it checks for null first.
     */
    private MergedPlatformGuardPlan mergedGuardPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_push);
        ButterKnife.bind(this);
        // The custom row starts disabled; updateUI enables it only if the loaded plan matches none
        // of the three presets.
        customRl.setAlpha(0.5f);
        customRl.setEnabled(false);
        msgTitle.setText(R.string.push_phone_timer_tv);
        // Read from the extra that startActivity sets; it is null if the activity was launched
        // without that extra.
        deviceId = getIntent().getStringExtra("device_id");
        crossDayPresenter = new PlatformCrossDayGuardPlanPresenterImpl(this);
        // The reply arrives in onGetSafeGuardPlan or onGetSafeGuardPlanFail.
        crossDayPresenter.getMergedPlatformGuardPlan(7111,deviceId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Puts the device ID under the same key that onCreate reads.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, PsuhTimingActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @OnClick(R.id.cruise_gap_rl)
    void onPlanTimer(){
        // Opens the custom editor with the current merged plan; the edited plan comes back through
        // onActivityResult.
        if(deviceId != null && mergedGuardPlan != null){
            PushTimePlanActivity.startActivityWithoutOnce(PsuhTimingActivity.this,
                    231,true, mergedGuardPlan.getMergedPlan());
        }
    }

    @OnClick(R.id.rl_all)
    void onAll(){
        if(mergedGuardPlan != null){
            // The plan is changed locally and the dots are updated before the save is confirmed;
            // if the save fails, showSetFailed clears all dots.
            mergedGuardPlan.setAllDayPlan();
            crossDayPresenter.setMergedPlatformGuardPlan(7113,deviceId,mergedGuardPlan);
            setImageSelect(R.drawable.dot_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose);
            customRl.setAlpha(0.5f);
            customRl.setEnabled(false);
        }
    }

    @OnClick(R.id.rl_8_18)
    void onDayTime(){
        if(mergedGuardPlan != null){
            mergedGuardPlan.setDayLightPlan();
            crossDayPresenter.setMergedPlatformGuardPlan(7114,deviceId,mergedGuardPlan);
            setImageSelect(R.drawable.dot_not_choose,R.drawable.dot_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose);
            customRl.setAlpha(0.5f);
            customRl.setEnabled(false);
        }
    }

    @OnClick(R.id.rl_20_6)
    void onNight(){
        if(mergedGuardPlan != null){
            mergedGuardPlan.setNightPlan();
            crossDayPresenter.setMergedPlatformGuardPlan(7115,deviceId,mergedGuardPlan);
            setImageSelect(R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_choose,R.drawable.dot_not_choose);
            customRl.setAlpha(0.5f);
            customRl.setEnabled(false);
        }
    }

    /**
     * Sets the four option dots in screen order (all day, day, night, custom); callers pass one
     * selected drawable and three unselected ones.
     */
    private void setImageSelect(int all,int eight,int night,int custom){
        imgAll.setImageResource(all);
        img8_18.setImageResource(eight);
        img20_6.setImageResource(night);
        imgCustom.setImageResource(custom);
    }

    @OnClick(R.id.custom_timer_rl)
    void onCustomPlanTimer(){
        // Choosing custom only unlocks the editor row; nothing is saved until a plan comes back
        // from the editor.
        customRl.setAlpha(1f);
        customRl.setEnabled(true);
        setImageSelect(R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_choose);
    }

    @OnClick(R.id.img_titlebar_left)
    public void onClickBack() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with HAVE true and a non-null SET_HAVE plan is applied; any other
        // result leaves the plan unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            boolean have = data.getBooleanExtra(HAVE, false);
            if (have) {
                Serializable serializableExtra = data.getSerializableExtra(SET_HAVE);
                if (serializableExtra != null) {
                    if(mergedGuardPlan != null){
                        SafeGuardPlan safeGuardPlan = (SafeGuardPlan) serializableExtra;
                        mergedGuardPlan.setMergedPlan(safeGuardPlan);
                        // updateUI runs on the locally merged plan right away, before the save is
                        // confirmed.
                        crossDayPresenter.setMergedPlatformGuardPlan(7116,deviceId,mergedGuardPlan);
                        updateUI();
                    }
                }
            }
        }
    }

    @Override
    public void onGetSafeGuardPlan(MergedPlatformGuardPlan mergedPlatformGuardPlan) {
        // The presenter's result replaces the local copy; a null result makes updateUI show the
        // load-failure state.
        mergedGuardPlan = mergedPlatformGuardPlan;
        updateUI();
        LogUtil.d("PushTime","pxl||onGetSafeGuardPlan MergedPlatformGuardPlan = " + mergedPlatformGuardPlan);
    }

    private void updateUI(){
        if(mergedGuardPlan != null){
            // Presets are tested in the order all day, day, night; a plan matching none of them
            // counts as custom and unlocks the editor row.
            if(mergedGuardPlan.isAllDayPlan()){
                setImageSelect(R.drawable.dot_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose);
                customRl.setAlpha(0.5f);
                customRl.setEnabled(false);
            }else if(mergedGuardPlan.isDayLightPlan()){
                setImageSelect(R.drawable.dot_not_choose,R.drawable.dot_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose);
                customRl.setAlpha(0.5f);
                customRl.setEnabled(false);
            }else if(mergedGuardPlan.isNightPlan()){
                setImageSelect(R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_choose,R.drawable.dot_not_choose);
                customRl.setAlpha(0.5f);
                customRl.setEnabled(false);
            }else{
                setImageSelect(R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_choose);
                customRl.setAlpha(1f);
                customRl.setEnabled(true);
            }
        }else{
            showGetFailed();
        }
    }

    /**
     * Both failure states clear all four dots and lock the custom row, so no option appears
     * selected.
     */
    private void showGetFailed(){
        setImageSelect(R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose);
        ToastUtil.showToast(PsuhTimingActivity.this, R.string.get_push_time_tv);
        customRl.setAlpha(0.5f);
        customRl.setEnabled(false);
    }

    private void showSetFailed(){
        setImageSelect(R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose,R.drawable.dot_not_choose);
        ToastUtil.showToast(PsuhTimingActivity.this, R.string.set_push_time_tv);
        customRl.setAlpha(0.5f);
        customRl.setEnabled(false);
    }

    @Override
    public void onSetSafeGuardPlan() {
        // Requests the plan with the same code onCreate uses, so the screen shows the saved state.
        ToastUtil.showToast(PsuhTimingActivity.this, R.string.set_push_time_success);
        //刷新计划
        crossDayPresenter.getMergedPlatformGuardPlan(7111,deviceId);
    }

    @Override
    public void onGetSafeGuardPlanFail(Throwable throwable) {
        showGetFailed();
    }

    @Override
    public void onSetSafeGuardPlanFail(Throwable throwable) {
        showSetFailed();
    }
}
