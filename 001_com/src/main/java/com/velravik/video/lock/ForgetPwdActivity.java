/*
 * Asks the signed-in user to re-enter their account password before a device's lock password can
 * be reset. The account name and stored password come from UserCache. On a match it opens
 * SetLockPwdActivity as the first pass of the find-password flow, with the entered password and
 * the device id from the launching intent, and closes itself; a mismatch shows a toast and keeps
 * the screen open.
 */
package com.velravik.video.lock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.video.adddevice.constant.IntentConstant;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.util.ToastUtil;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.check_account)
    TextView account;
    @BindView(R.id.check_password)
    EditText password;
    @BindView(R.id.tv_titlebar_title)
    TextView title;
    String deviceId;

    /**
     * The device id travels in the device_id extra and is passed on unchanged to the next screen.
     */
    public static void startActivity(Context context, String deviceId){
        Intent intent = new Intent();
        intent.setClass(context,ForgetPwdActivity.class);
        intent.putExtra("device_id",deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_acc);
        ButterKnife.bind(this);

        initView();

        deviceId = getIntent().getStringExtra("device_id");
    }

    private void initView(){
        title.setText(R.string.fogot_pwd_title);
        account.setText(UserCache.getCache().getUser().getAccountName());
    }



    @OnClick(2131362315)
    public void commit(){
        // Only leading and trailing spaces are trimmed; the comparison that follows is otherwise
        // exact and case-sensitive.
        String pwdStr = password.getText().toString().trim();
        String cachepassword = UserCache.getCache().getUser().getPassword();
        if( cachepassword.equals(pwdStr)){
            // The entered password becomes the next screen's old password, and false marks that
            // screen as the first of two entry passes.
            SetLockPwdActivity.startActivity(
                    ForgetPwdActivity.this,
                    pwdStr,deviceId,
                    IntentConstant.RESET_TYPE_FIND_PWD,
                    false);

            finish();
        }else {
            ToastUtil.showToast(HQApplication.get(),R.string.warn_message_wrong_password);
        }
    }

    @OnClick(2131363430)
    public void  back(){
        finish();
    }
}
