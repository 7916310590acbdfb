/*
 * Lets the user rename a device login record passed in as a LoginInfo extra, and sends the new
 * name to the account service. The caller opens it with startForResult. On a successful save, the
 * same LoginInfo with its name updated comes back under the "new" extra with RESULT_OK. onCreate
 * must read the arguments before building the views, since the text watcher is attached to the
 * field that getArguments looks up.
 */
package com.velravik.video.account.view;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.response.v5.thirdlogin.GetAllDeviceRecordResponse;
import com.velravik.sdk.platform.result.v5.thirdlogin.EditDeviceRecordNameResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.video.base.context.BaseActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 功能描述: 修改设备记录别名的界面
 */
public class ModifyDeviceRecordNameActivity extends BaseActivity {

    /**
     * Request code the caller receives in onActivityResult for this screen.
     */
    private static final int REQUEST_MODIFY_NAME = 110;

    private RelativeLayout titleBar;
    private RelativeLayout nickNamaLayout;
    private EditText edtNickname;
    private Button btnSave;


    /**
     * Record being renamed. It is updated in place and returned to the caller on success.
     */
    private GetAllDeviceRecordResponse.LoginInfo origin;

    public static void startForResult(Activity context, GetAllDeviceRecordResponse.LoginInfo origin) {
        Intent intent = new Intent(context, ModifyDeviceRecordNameActivity.class);
        intent.putExtra("origin", origin);
        context.startActivityForResult(intent, REQUEST_MODIFY_NAME);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_alias);

        // Assigns edtNickname and fills in the current name, and initviews relies on that field
        // being set.
        getArguments();
        initviews();
        setDefault();
    }

    private void initviews(){
        titleBar = (RelativeLayout)findViewById(R.id.titlebar);
        TextView tvTitle = (TextView)titleBar.findViewById(R.id.tv_titlebar_title);
        tvTitle.setText(R.string.nickname);

        ImageView backButton = (ImageView)titleBar.findViewById(R.id.img_titlebar_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        nickNamaLayout  = (RelativeLayout)findViewById(R.id.nickname);
        ImageView clearImage = (ImageView) nickNamaLayout.findViewById(R.id.img_right);
        // The row's right icon acts as a clear button. Emptying the text also disables save
        // through the watcher below.
        clearImage.setBackgroundResource(R.drawable.close);

        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtNickname.setText("");
            }
        });

        // Attached after getArguments filled in the current name, so the watcher only reacts to
        // later edits. By then btnSave has been assigned further down.
        edtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Save is enabled only for non-empty text. The same check runs again in
                // afterTextChanged.
                if (TextUtils.isEmpty(edtNickname.getText().toString())){
                    btnSave.setEnabled(false);
                    btnSave.setTextColor(getResources().getColor(R.color.gray));
                }else {
                    btnSave.setEnabled(true);
                    btnSave.setTextColor(getResources().getColor(R.color.dark_grey));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(edtNickname.getText().toString())){
                    btnSave.setEnabled(false);
                    btnSave.setTextColor(getResources().getColor(R.color.gray));
                }else {
                    btnSave.setEnabled(true);
                    btnSave.setTextColor(getResources().getColor(R.color.dark_grey));
                }
            }
        });

        btnSave = (Button)findViewById(R.id.btn_saveAlias);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the trimmed name with the record's terminal_device_id and handles the
                // reply on the main thread.
                RxBridge.toV1(AppAccountService.getInstance().editDeviceRecordName(edtNickname.getText().toString().trim(), origin.terminal_device_id))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<EditDeviceRecordNameResult>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any failure of the call shows a short set_fail toast and keeps
                                // the screen open.
                                Toast.makeText(ModifyDeviceRecordNameActivity.this,
                                        R.string.set_fail, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(EditDeviceRecordNameResult result) {
                                // A reply that is not successful leaves the screen open without a
                                // message.
                                if (result.success()) {
                                    Intent intent = new Intent();
                                    // Writes the trimmed name back into origin so the caller gets
                                    // the record already renamed.
                                    origin.terminal_device_name = edtNickname.getText().toString().trim();
                                    intent.putExtra("new", origin);
                                    setResult(RESULT_OK, intent);
                                    finish();

                                }
                            }
                        });

            }
        });
    }

    /**
     * Places the cursor after the prefilled name.
     */
    private void setDefault(){
        edtNickname.setSelection(edtNickname.getText().length());
    }
    public void getArguments(){
        edtNickname = (EditText)findViewById(R.id.edt_acc_item);

        origin = (GetAllDeviceRecordResponse.LoginInfo)getIntent().getSerializableExtra("origin");
        // Without a record there is nothing to rename, so the screen finishes.
        if (origin != null) {
            edtNickname.setText(origin.terminal_device_name);
        } else {
            finish();
        }
    }
}
