/*
 * Shows a six-digit PIN pad dialog for one device and collects the digits into a fixed array. When
 * the sixth digit arrives, it asks PwdPresenter to check the password. The dialog passes itself to
 * the presenter as the ICheckPwdView, so the answer comes back through onSuccess or onFailure. For
 * an allowed password, the check type chosen at construction decides the next step: hand the
 * password to an OnLockCallback, open the share screen, or open the reset screen. A rejected
 * password shows a toast and clears the entry.
 */
package com.velravik.video.lock.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.HQApplication;

import com.garviza.smarthome.R;
import com.velravik.video.adddevice.constant.IntentConstant;
import com.velravik.video.lock.ForgetPwdActivity;
import com.velravik.video.lock.SetLockPwdActivity;
import com.velravik.video.lock.presenter.IPwdPresenter;
import com.velravik.video.lock.presenter.impl.PwdPresenter;
import com.velravik.video.smartlock.ShareUserLockActivity;
import com.zendanor.video.util.ToastUtil;

public class CheckPwdDialog implements View.OnClickListener,ICheckPwdView {
    private Button number0;
    private Button number1;
    private Button number2;
    private Button number3;
    private Button number4;
    private Button number5;
    private Button number6;
    private Button number7;
    private Button number8;
    private Button number9;
    private TextView forget;
    private TextView cancel;
    private ImageView close;
    private ImageView indicator1;
    private ImageView indicator2;
    private ImageView indicator3;
    private ImageView indicator4;
    private ImageView indicator5;
    private ImageView indicator6;
    /**
     * Also serves as the index where the next digit is written into psw and as the count of filled
     * indicators, kept within 0 to 6.
     */
    private int indicatorCount=0;//输入的密文指示量
    /**
     * Slots at or beyond indicatorCount may hold digits from an earlier attempt; validate runs
     * only once all six are freshly filled.
     */
    private int[] psw = new int[6];
    private AlertDialog alertDialog;
    private Context context;
    private IPwdPresenter iPwdPresenter;
    /**
     * The last string sent for checking; onSuccess passes this same value on once it is allowed.
     */
    private String password;
    /**
     * Expected to be one of the IntentConstant CHECK_PWD_TYPE values; it picks both the title and
     * the action after a successful check.
     */
    private int checkType;
    private String deviceId;
    private TextView title;
    public CheckPwdDialog(Context context,String deviceId,int checkType){
        this.context=context;
        this.checkType=checkType;
        this.deviceId=deviceId;
        init();
    }

    /**
     * The dialog and the presenter are created before listeners are attached, so the presenter
     * exists before any key press can reach validate.
     */
    private void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_check_dialog, null);
        alertDialog=new AlertDialog.Builder(context).setView(view).create();
        iPwdPresenter=new PwdPresenter(this);
        initView(view);
        setListener();
    }

    private void initView(View view) {
        indicator1 = (ImageView) view.findViewById(R.id.keyboard_indicator_1);
        indicator2 = (ImageView) view.findViewById(R.id.keyboard_indicator_2);
        indicator3 = (ImageView) view.findViewById(R.id.keyboard_indicator_3);
        indicator4 = (ImageView) view.findViewById(R.id.keyboard_indicator_4);
        indicator5 = (ImageView) view.findViewById(R.id.keyboard_indicator_5);
        indicator6 = (ImageView) view.findViewById(R.id.keyboard_indicator_6);

        number0 = (Button) view.findViewById(R.id.keyboard_0);
        number1 = (Button) view.findViewById(R.id.keyboard_1);
        number2 = (Button) view.findViewById(R.id.keyboard_2);
        number3 = (Button) view.findViewById(R.id.keyboard_3);
        number4 = (Button) view.findViewById(R.id.keyboard_4);
        number5 = (Button) view.findViewById(R.id.keyboard_5);
        number6 = (Button) view.findViewById(R.id.keyboard_6);
        number7 = (Button) view.findViewById(R.id.keyboard_7);
        number8 = (Button) view.findViewById(R.id.keyboard_8);
        number9 = (Button) view.findViewById(R.id.keyboard_9);

        title=(TextView)view.findViewById(R.id.title);
        forget = (TextView)view. findViewById(R.id.keyboard_forget_psw);
        cancel = (TextView)view. findViewById(R.id.keyboard_cancel);
        close = (ImageView)view. findViewById(R.id.keyboard_close);

        // The lock check gets its own title, and share and reset use the same one; any other type
        // keeps the title from the layout.
        switch (checkType){
            case IntentConstant.CHECK_PWD_TYPE_LOCK:
                title.setText(R.string.lock_check_pwd);
                break;
            case IntentConstant.CHECK_PWD_TYPE_SHARE:
                title.setText(R.string.lock_check_other);
                break;
            case IntentConstant.CHECK_PWD_TYPE_RESET:
                title.setText(R.string.lock_check_other);
                break;
        }
    }
    private void setListener() {
        number0.setOnClickListener(this);
        number1.setOnClickListener(this);
        number2.setOnClickListener(this);
        number3.setOnClickListener(this);
        number4.setOnClickListener(this);
        number5.setOnClickListener(this);
        number6.setOnClickListener(this);
        number7.setOnClickListener(this);
        number8.setOnClickListener(this);
        number9.setOnClickListener(this);

        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ForgetPwdActivity.startActivity(context,deviceId);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel doubles as backspace: with 3 digits entered, the count drops to 2 and
                // synIndicator(3, false) clears indicator3. The label returns to cancel when the
                // count reaches 0, and a press at 0 closes the dialog. The psw slot is left as is
                // because the next digit overwrites it.
                if (indicatorCount<=0){
                    alertDialog.cancel();
                }else{
                    indicatorCount--;
                    if (indicatorCount==0){
                        cancel.setText(R.string.cancel);
                    }
                    synIndicator(indicatorCount+1,false);
                }

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }

    /**
     * Makes the window 90% opaque and gives it an empty ColorDrawable background before showing
     * it.
     */
    public void show(){
        if (alertDialog!=null) {
            Window dialogWindow =alertDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.alpha=0.9f;
            dialogWindow.setAttributes(p);
            dialogWindow.setBackgroundDrawable(new ColorDrawable());
            alertDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Presses after the sixth digit are ignored, which keeps indicatorCount a valid psw index
        // while a check is pending.
        if (indicatorCount>=6){
            return;
        }
        // Only the ten digit buttons use this listener; the other controls have their own
        // anonymous listeners.
        switch (v.getId()) {
            case R.id.keyboard_0:
                psw[indicatorCount] = 0;
                break;

            case R.id.keyboard_1:
                psw[indicatorCount] = 1;
                break;

            case R.id.keyboard_2:
                psw[indicatorCount] = 2;
                break;

            case R.id.keyboard_3:
                psw[indicatorCount] = 3;
                break;

            case R.id.keyboard_4:
                psw[indicatorCount] = 4;
                break;

            case R.id.keyboard_5:
                psw[indicatorCount] = 5;
                break;

            case R.id.keyboard_6:
                psw[indicatorCount] = 6;
                break;

            case R.id.keyboard_7:
                psw[indicatorCount] = 7;
                break;

            case R.id.keyboard_8:
                psw[indicatorCount] = 8;
                break;

            case R.id.keyboard_9:
                psw[indicatorCount] = 9;
                break;

        }
        // The count is raised before syncing, so synIndicator receives the 1-based position of the
        // digit just entered.
        indicatorCount++;
        synIndicator(indicatorCount,true);
        cancel.setText(R.string.delete);
    }
    /**
     * Maps a 1-based position to its indicator and fills or clears it; only filling position 6
     * triggers validate. A position outside 1 to 6, such as 0, does nothing.
     */
    private void synIndicator(int indicatorCount, boolean add){
        switch (indicatorCount){
            case 1:
                setIndicator(add,indicator1);
                break;
            case 2:
                setIndicator(add,indicator2);
                break;
            case 3:
                setIndicator(add,indicator3);
                break;
            case 4:
                setIndicator(add,indicator4);
                break;
            case 5:
                setIndicator(add,indicator5);
                break;
            case 6:
                setIndicator(add,indicator6);
                if (add){
                    validate();
                }
                break;
        }
    }
    private void setIndicator(boolean add,ImageView imageView){
        if (add){
            imageView.setBackgroundResource(R.drawable.keyboard_indicator_selected);
        }else{
            imageView.setBackgroundResource(R.drawable.keyboard_indicator_normal);
        }
    }
    /**
     * Joins the digits in entry order, so {1,2,3,4,5,6} becomes "123456", and sends the result to
     * the presenter with the device id.
     */
    private void validate(){
        password="";
        for(int i=0;i<psw.length;i++){
            password=password+psw[i];
        }
        iPwdPresenter.checkPwd(deviceId,password);
    }

    /**
     * Clears all six indicators with add set to false, so position 6 does not trigger validate
     * again; then the count returns to zero and the label to cancel.
     */
    private void resetIndicator(){
        synIndicator(6,false);
        synIndicator(5,false);
        synIndicator(4,false);
        synIndicator(3,false);
        synIndicator(2,false);
        synIndicator(1,false);
        indicatorCount=0;
        cancel.setText(R.string.cancel);
    }

    @Override
    public void onSuccess(boolean result) {
        if (result){
            switch (checkType) {
                case IntentConstant.CHECK_PWD_TYPE_LOCK:
                    if (onLockCallback!=null){
                        onLockCallback.onLockSuccess(password);
                    }
                    break;
                case IntentConstant.CHECK_PWD_TYPE_SHARE:
                    ShareUserLockActivity.startActivity(context, deviceId,password);
                    break;
                case IntentConstant.CHECK_PWD_TYPE_RESET:
                    SetLockPwdActivity.startActivity(context,password,deviceId, IntentConstant.RESET_TYPE_RESET_PWD,false);
                    break;

                default:
                    break;
            }
            alertDialog.cancel();
        }else{
            // A rejected password clears the entry so the user can retry in the same dialog.
            ToastUtil.showToast(HQApplication.get(),R.string.warn_message_wrong_password);
            resetIndicator();
        }

    }

    @Override
    public void onFailure(String message) {
        ToastUtil.showToast(HQApplication.get(),message);
    }
    /**
     * Optional, and consulted only for the lock check type.
     */
    OnLockCallback onLockCallback;
    /**
     * Returns this so the call can be chained after the constructor.
     */
    public CheckPwdDialog setOnLockCallback(OnLockCallback iLockCallback){
        onLockCallback=iLockCallback;
        return this;
    }
    public interface OnLockCallback{
        void onLockSuccess(String pwd);
    }
}
