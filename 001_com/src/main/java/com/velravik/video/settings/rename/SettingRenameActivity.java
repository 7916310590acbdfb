/*
 * Screen that edits a device's alias. It reads the device id from its launching intent and creates
 * the presenter in onCreate, after that id is loaded. On each resume it asks the presenter for the
 * current alias, and on save it sends the typed name, closing itself when the presenter reports
 * success. A failed rename leaves the screen open.
 */
package com.velravik.video.settings.rename;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.rename.model.RenameModelImpl;
import com.velravik.video.settings.rename.presenter.RenamePresenter;
import com.velravik.video.settings.rename.presenter.RenamePresenterImpl;

public class SettingRenameActivity extends BaseActivity implements RenameView {
    /**
     * Intent extra carrying the device id; startActivity writes it and loadIntent reads it back.
     */
    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    private RenamePresenter mPresenter;
    private String mDeviceId;

    @OnClick(R.id.velravik_clear_iv)
    void onClickClear() {
        nameTv.setText("");
    }

    @OnClick(R.id.velravik_setting_iot_save_tv)
    void onClickSave() {
        String nameStr = nameTv.getText().toString();
        // An empty field gets a centered toast and no request is sent; TextUtils.isEmpty is false
        // for whitespace, so a name of spaces is still sent.
        if (TextUtils.isEmpty(nameStr)) {
            Toast toast = Toast.makeText(this, R.string.device_alias_empty, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        mPresenter.reName(mDeviceId, nameStr);
    }

    @BindView(R.id.velravik_setting_iot_rename_tv)
    EditText nameTv;

    @OnClick(R.id.velravik_back_iv)
    void onClickBack() {
        SettingRenameActivity.this.finish();
    }

    /**
     * Launch helper; callers need only a Context and the device id.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, SettingRenameActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_iot_rename);
        ButterKnife.bind(this);
        loadIntent();
        mPresenter = bindAutoClean(new RenamePresenterImpl(new RenameModelImpl(), this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refills the field from the device data, replacing any unsaved
        // edit when the user returns to the screen.
        mPresenter.loadData(mDeviceId);
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mDeviceId = intent.getStringExtra(KEY_DEVICE_ID);
        } else {
            finish();
        }
    }

    @Override
    public void onGetAlias(String alias) {
        nameTv.setText(alias);

        // Moves the cursor to the end of the alias; a null alias would throw here, because
        // length() is called without a check.
        nameTv.setSelection(alias.length());
    }

    @Override
    public void onRenameSucc() {
        finish();
    }

    /**
     * Leaves the screen open with the typed text so the user can retry; nothing else is shown.
     */
    @Override
    public void onRenameFail() {

    }
}
