/*
 * Runs two-pass entry of a six-digit lock password for a device, in one of three flows chosen by
 * reset type: find, initial setup or change. The first pass collects a PIN and starts a second
 * instance of this activity for a result as the confirm pass, passing the first PIN along. The
 * confirm pass sends old, first and second PINs to the presenter, which reports back through
 * onSuccess, onFailure or onValidateFailure. Results travel back down the stack: RESULT_OK closes
 * every pass, and a confirm-pass failure sends RESULT_FIRST_USER so that the first pass restarts
 * initial setup.
 */
package com.velravik.video.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.video.adddevice.constant.IntentConstant;
import com.velravik.video.lock.presenter.IPwdPresenter;
import com.velravik.video.lock.presenter.impl.PwdPresenter;
import com.velravik.video.lock.view.IResetPwdView;
import com.zendanor.video.util.ToastUtil;

public class SetLockPwdActivity extends BasePwdActivity implements IResetPwdView{

    public static final int REQUEST_CODE_PWD_1 = 1001;
    /**
     * Request code the first pass uses to open the confirm pass; onActivityResult checks it to
     * recognise a confirm-pass failure.
     */
    public static final int REQUEST_CODE_PWD_2 = 1002;


    @BindView(R.id.tv_titlebar_title)
    TextView title;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.sub_title)
    TextView subTitle;

    /**
     * One of the IntentConstant reset types; defaults to initial setup when the extra is missing.
     */
    int resetType;
    boolean isConfirmPwd = false;
    /**
     * oldPwd is the password from before the reset; firstPwd is the PIN from the first pass and is
     * set only on the confirm pass.
     */
    String oldPwd, firstPwd, deviceId;

    IPwdPresenter iPwdPresenter;


    /**
     * First-pass starter: the old password goes in the password extra, which initData reads as
     * oldPwd when is_confirm_pwd is false.
     */
    public static void startActivity(Context context, String oldPsw, String deviceId, int resetType, boolean isConfirmPwd){
        Intent intent = new Intent();
        intent.setClass(context,SetLockPwdActivity.class);
        intent.putExtra("password",oldPsw);
        intent.putExtra("device_id",deviceId);
        intent.putExtra("reset_type",resetType);
        intent.putExtra("is_confirm_pwd",isConfirmPwd);
        context.startActivity(intent);
    }

    /**
     * Confirm-pass starter: password carries the first PIN and password_help the old one, as
     * initData reads them when is_confirm_pwd is true.
     */
    public static void startActivity(Context context, String oldPsw, String firstPsw,  String deviceId, int resetType, boolean isConfirmPwd){
        Intent intent = new Intent();
        intent.setClass(context,SetLockPwdActivity.class);
        intent.putExtra("password",firstPsw);
        intent.putExtra("device_id",deviceId);
        intent.putExtra("password_help",oldPsw);
        intent.putExtra("reset_type",resetType);
        intent.putExtra("is_confirm_pwd",isConfirmPwd);
        context.startActivity(intent);
    }

    /**
     * Same extras as the starter above, but started for a result so the new screen reports back
     * through onActivityResult.
     */
    public static void startActivityForResult(Activity activity, String oldPsw, String firstPsw, String deviceId, int resetType, boolean isConfirmPwd, int requestCode){
        Intent intent = new Intent();
        intent.setClass(activity,SetLockPwdActivity.class);
        intent.putExtra("password",firstPsw);
        intent.putExtra("password_help",oldPsw);
        intent.putExtra("device_id",deviceId);
        intent.putExtra("reset_type",resetType);
        intent.putExtra("is_confirm_pwd",isConfirmPwd);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_lock_pwd);
        ButterKnife.bind(this);

        // initData must run first, since initView branches on the resetType and isConfirmPwd it
        // sets.
        initData();
        initView();
    }

    private void initView(){


        // A reset type outside these three cases leaves the titles as the layout defines them.
        switch (resetType){
            case IntentConstant.RESET_TYPE_FIND_PWD:
                title.setText(R.string.resetpwd);
                if(isConfirmPwd){
                    subTitle.setText(R.string.lock_pwd_set_title_2);
                }else {
                    subTitle.setText(R.string.lock_pwd_set_title_1);
                }
                break;
            case IntentConstant.RESET_TYPE_INIT_PWD:
                title.setText(R.string.set_pwd);
                if(isConfirmPwd){
                    subTitle.setText(R.string.lock_pwd_init_title_2);
                }else {
                    subTitle.setText(R.string.lock_pwd_init_title_1);
                    // Only the first pass of initial setup shows a tip.
                    tip.setText(R.string.lock_pwd_init_tip_1);
                }
                break;
            case IntentConstant.RESET_TYPE_RESET_PWD:
                title.setText(R.string.resetpwd);
                if(isConfirmPwd){
                    subTitle.setText(R.string.lock_pwd_set_title_2);
                }else {
                    subTitle.setText(R.string.lock_pwd_set_title_1);
                }
                break;
        }
    }

    private void initData(){

        deviceId = getIntent().getStringExtra("device_id");
        resetType = getIntent().getIntExtra("reset_type",IntentConstant.RESET_TYPE_INIT_PWD);

        //第一次设置时isConfirmedPwd为false，第二次确认时为true
        isConfirmPwd = getIntent().getBooleanExtra("is_confirm_pwd",false);

        // The password extra means the first PIN on the confirm pass and the old password on the
        // first pass.
        if(isConfirmPwd) {
            firstPwd = getIntent().getStringExtra("password");
            oldPwd = getIntent().getStringExtra("password_help");
        }else {
            oldPwd= getIntent().getStringExtra("password");
        }

        iPwdPresenter = new PwdPresenter(this);

    }

    /**
     * Erases the last digit, or closes the screen when none is entered; for example, with 4 digits
     * the count drops to 3 and indicator4 is cleared. The psw slot keeps its value until the next
     * press overwrites it.
     */
    @OnClick({2131363655, 2131363654})
    public void delete(){
        if(indicatorCount <= 0){
            finish();
        }else {
            indicatorCount--;
            // synIndicator takes a 1-based position, so the digit just removed sits at the new
            // count plus one.
            synIndicator(indicatorCount+1,false);
        }
    }

    @OnClick(2131363430)
    public void back(){
        // RESULT_CANCELED matches neither branch of a first pass's onActivityResult, so that
        // screen stays open.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void validate() {
        // Joining the int digits builds the PIN text; for example, {1,2,3,4,5,6} gives "123456".
        String pswStr = "";
        for(int i = 0; i < psw.length; i++){
            pswStr += psw[i];
        }
        if(!isConfirmPwd){
            // First pass: open the confirm pass with the entered PIN as its first PIN.
            startActivityForResult(this,oldPwd,pswStr,deviceId,resetType,true,REQUEST_CODE_PWD_2);
        }else {
            loading();
            // Initial setup sends no old password; the other two flows send all three values.
            switch (resetType){
                case IntentConstant.RESET_TYPE_FIND_PWD:
                    iPwdPresenter.findPwd(deviceId,oldPwd,firstPwd,pswStr);
                    break;
                case IntentConstant.RESET_TYPE_INIT_PWD:
                    iPwdPresenter.initPwd(deviceId,firstPwd,pswStr);
                    break;
                case IntentConstant.RESET_TYPE_RESET_PWD:
                    iPwdPresenter.modifyPwd(deviceId,oldPwd,firstPwd,pswStr);
                    break;
            }
        }
    }

    @Override
    public void onSuccess() {
        cancelLoading();
        // RESULT_OK reaches the first pass, whose onActivityResult passes it on and finishes as
        // well.
        setResult(RESULT_OK);
        ToastUtil.showToast(HQApplication.get(),R.string.set_success);
        finish();
    }

    @Override
    public void onFailure() {
        cancelLoading();
        ToastUtil.showToast(HQApplication.get(),R.string.set_fail);
        // On failure, a first pass that opened this screen restarts initial setup (10002) with no
        // old password; otherwise this screen restarts it. Then closes this screen.
        if(getCallingActivity() != null && SetLockPwdActivity.class.getName().equals(getCallingActivity().getClassName())){
            setResult(RESULT_FIRST_USER);
        }else {
            startActivityForResult(this,null,null,deviceId,IntentConstant.RESET_TYPE_INIT_PWD,false,10002);
        }
        finish();
    }

    @Override
    public void onValidateFailure() {
        // The screen stays open with indicatorCount at 6, so keypad presses are ignored until
        // digits are erased.
        cancelLoading();
        ToastUtil.showToast(HQApplication.get(),R.string.lock_pwd_inconsistent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //在第二次输入密码结束后的返回事件响应
        if(resultCode == RESULT_OK){
            // A confirm pass succeeded: pass the result and data on to this screen's caller and
            // close, so the whole two-pass stack unwinds.
            setResult(RESULT_OK,data);
            finish();
        }else if(requestCode == REQUEST_CODE_PWD_2 && resultCode == RESULT_FIRST_USER){
            // The confirm pass failed: restart as a first pass of initial setup (10002) with no old
            // password, passing its result on to this screen's caller, and close this screen.
            Intent intent = new Intent(this, SetLockPwdActivity.class);
            intent.putExtra("device_id",deviceId);
            intent.putExtra("reset_type",IntentConstant.RESET_TYPE_INIT_PWD);
            intent.putExtra("is_confirm_pwd",false);
            // Result forwarding works only with startActivity, not with a start for a result, and
            // it needs this screen to have a result target to hand over.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        }
    }
}
