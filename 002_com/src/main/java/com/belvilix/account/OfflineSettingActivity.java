/*
 * Rename requests go through RenamePresenterImpl and room changes through PositionPreImpl, which
 * answer through the RenameView and IPositionView callbacks this class implements. Deletion calls
 * SmarthomeManager2 directly, behind a confirm dialog and a loading dialog. deviceAlias and
 * dPosition take the new value as soon as a request is sent and are rolled back on failure. The
 * position and delete callbacks switch to the UI thread with runOnUiThread. A successful delete
 * hands over to DoorBellActivityStack.clearAll.
 */
package com.belvilix.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.settings.pisition.presenter.PositionPreImpl;
import com.belvilix.settings.pisition.view.IPositionView;
import com.belvilix.settings.rename.RenameView;
import com.belvilix.settings.rename.presenter.RenamePresenter;
import com.belvilix.settings.rename.presenter.RenamePresenterImpl;
import com.belvilix.tip.CommonDialog;
import com.belvilix.tip.EditDialog;
import com.belvilix.util.DoorBellActivityStack;
import com.belvilix.util.LoadingDialog;
import com.belvilix.util.ToastUtil;
import com.belvilix.widget.DevicePositionDialog;
import com.huawei.smarthome.plugin.communicate.ICallback;

import huawei.smarthome.external.devicecontrol.SmarthomeManager2;

import java.util.Map;

/**
 * Device settings for renaming, choosing a room and deleting the device. Name and room are read
 * from VelravikApplication on every resume.
 */
public class OfflineSettingActivity extends DoorBellBaseActivity implements RenameView, IPositionView {
    @BindView(R.id.velravik_socket_title_text)
    TextView msgTitle;
    @BindView(R.id.name_rl)
    ViewGroup deviceNameRl;
    @BindView(R.id.tv_name_value)
    TextView deviceName;
    @BindView(R.id.position_rl)
    ViewGroup devicePositionRl;
    @BindView(R.id.tv_position_value)
    TextView devicePosition;

    /**
     * Starts with no extras, because the screen reads everything it shows from
     * VelravikApplication.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, OfflineSettingActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_setting);
        ButterKnife.bind(this);
        // Both presenters are created after binding and before any click can reach the handlers
        // that use them.
        mPresenter = new RenamePresenterImpl(this);
        poisitionPresenter = new PositionPreImpl(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here picks up changes made elsewhere while this screen was hidden, and resets
        // the pending values to the stored ones.
        devicePosition.setText(VelravikApplication.get().getDeviceRoomName());
        dPosition = VelravikApplication.get().getDeviceRoomName();
        deviceAlias = VelravikApplication.get().getDeviceName();
        deviceName.setText(VelravikApplication.get().getDeviceName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detach();
    }

    private void initView() {
        msgTitle.setText(R.string.action_settings);
    }

    @Override
    public void onSetPositionSucc(final String positionZironment) {
        // Running on the UI thread lets the callback come from any thread. The application copy is
        // written as well, so the next onResume shows the new room.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VelravikApplication.get().setDeviceRoomName(positionZironment);
                devicePosition.setText(positionZironment);
            }
        });
    }

    @Override
    public void onSetPositionFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.set_fail);
                // Only dPosition is restored, because the label changes only in onSetPositionSucc.
                dPosition = VelravikApplication.get().getDeviceRoomName();

            }
        });
    }


    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.name_rl)
    void onClickName() {
        showEditNameWindow();
    }

    String deviceAlias;
    private RenamePresenter mPresenter;

    /**
     * The dialog opens at the bottom with the current alias. On OK the input is checked in order:
     * over 64 characters shows a length tip, empty input shows a minimum tip, and in both cases
     * the dialog stays open. A case-insensitive match with the current alias just closes the
     * dialog. Anything else closes it, stores the alias and asks for a rename. For example, with
     * alias "Door", entering "door" sends nothing and "Front" sends a rename.
     */
    private void showEditNameWindow() {
        final EditDialog dialog = EditDialog.create(this);
        dialog.setMessage(getResources().getString(R.string.device_setting_naming));

        dialog.setDialogAttributes(Gravity.BOTTOM, deviceAlias);
        dialog.show();
        dialog.onDialogClick(new EditDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(EditDialog editDialog, View view, EditDialog.BUTTON button, String editStrValue) {
                if (button == EditDialog.BUTTON.OK) {
                    if (editStrValue.length() > 64) {
                        ToastUtil.showToast(OfflineSettingActivity.this, R.string.most_8_tip);
                    } else {
                        if (editStrValue.getBytes().length == 0) {
                            ToastUtil.showToast(VelravikApplication.mContext, R.string.set_name_min_tip);
                        } else {
                            if (deviceAlias.equalsIgnoreCase(editStrValue)) {
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                // Set before the request so onRenameSucc can show it; onRenameFail
                                // restores it from the label.
                                deviceAlias = editStrValue;
                                // Rename uses getDeviceId_2, while the room change and delete use
                                // getHuaweiDeviceId.
                                mPresenter.reName(VelravikApplication.getDeviceId_2(), editStrValue);
                            }
                        }
                    }
                } else if (button == EditDialog.BUTTON.CANCEL) {
                    dialog.dismiss();
                }
            }
        });

    }

    @OnClick(R.id.position_rl)
    void onClickPosition() {
        showDevicePositionWindow();
    }

    String dPosition;
    private PositionPreImpl poisitionPresenter;
    private void showDevicePositionWindow() {
        final DevicePositionDialog dialog = DevicePositionDialog.create(this);
        dialog.setMessage(getResources().getString(R.string.device_position));

        // Preselects the stored room and fills the list from the application before the dialog is
        // shown.
        dialog.setSelect(VelravikApplication.get().getDeviceRoomName());
        dialog.setList(VelravikApplication.get().getRoomNameList());
        dialog.show();
        dialog.onDialogClick(new DevicePositionDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(DevicePositionDialog devicePositionDialog, View view, DevicePositionDialog.BUTTON button, String positionZironment) {

                if (button == DevicePositionDialog.BUTTON.OK) {
                     // dPosition takes the choice at once, while the label and the application
                     // copy change only in onSetPositionSucc.
                     dPosition = positionZironment;
                    // The activity is passed as the callback target, and the dialog closes without
                    // waiting for the answer.
                    poisitionPresenter.setPosition(VelravikApplication.get().getHuaweiDeviceId(),positionZironment,OfflineSettingActivity.this);
                    dialog.dismiss();
                } else if (button == DevicePositionDialog.BUTTON.CANCEL) {
                    dialog.dismiss();
                }
            }
        });

    }

    @OnClick(R.id.cancel_bind_rl)
    void onClickDelete() {
        // For the FenraVio flavor the delete row does nothing.
        if (VelravikApplication.isFlavorFenraVio()) {
            return;
        }
        // Every button closes the confirm dialog, but only OK starts loading and the delete.
        commonDialog = CommonDialog.create(this)
                .setInfoTitle(R.string.sure_you_want_to_delete)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog commonDialog, View view, CommonDialog.BUTTON button) {
                        if (button == CommonDialog.BUTTON.OK) {
                            // Loading is shown before the request so it covers the whole call;
                            // onDeviceDeleted and onDeviceDeletedFail both dismiss it.
                            OfflineSettingActivity.this.onLoading();
                            deleteHuawei();
                        }
                        commonDialog.dismiss();
                    }
                });
        commonDialog.show();
    }

    CommonDialog commonDialog;

    public void deleteHuawei() {
        // Sends the delete with the token from getAidlToken and the device id from the
        // application. ICallback routes success and failure to methods that switch to the UI
        // thread themselves.
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).deleteDevice(VelravikApplication.get().getHuaweiDeviceId(), new ICallback() {
            @Override
            public void onSuccess(int errcode, String errmsg, String result) {
                onDeviceDeleted();
            }

            @Override
            public void onFailure(int errcode, String errmsg, String result) {
                Log.e("SmarthomeManager2", "删除失败：" + errcode + " s: " + errmsg + " s1: " + result);
                // The error code is prefixed with " -", so code 5 is shown as the fail text, a
                // space, then " -5".
                onDeviceDeletedFail(" -" + errcode);
            }

        });
    }

    public void onDeviceDeleted() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onLoadFinish();
                ToastUtil.showToast(getApplicationContext(), R.string.delete_success);
                // After the loading dialog closes and the success toast is shown, control goes to
                // DoorBellActivityStack.clearAll rather than finish.
                DoorBellActivityStack.clearAll();
            }
        });
    }

    public void onDeviceDeletedFail(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onLoadFinish();
                // On failure the screen stays open with its labels unchanged.
                ToastUtil.showToast(getApplicationContext(), getString(R.string.delete_dev_fail) + " " + msg);
            }
        });
    }

    public void onLoading() {
        LoadingDialog.createDefault(this).show();
        // Touches outside the dialog do not cancel it, so it stays until onLoadFinish dismisses
        // it.
        LoadingDialog.getDialog().setCanceledOnTouchOutside(false);
    }

    public void onLoadFinish() {
        LoadingDialog dialog = LoadingDialog.getDialog();
        // The null check covers a call when no loading dialog is available.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRenameStart() {

    }

    @Override
    public void onRenameSucc() {
        // Shows the alias that was stored before the request was sent.
        deviceName.setText(deviceAlias);
    }

    @Override
    public void onRenameFail() {
        // The label still holds the last confirmed name, so it becomes the rollback value.
        deviceAlias = deviceName.getText().toString();
        ToastUtil.showToast(VelravikApplication.mContext, getResources().getString(R.string.set_alias_faled));
    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int errorCode, String message) {

    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int errorCode, Map<String, GetDeviceDpsResponse.Dps> dpsMap) {

    }
}
