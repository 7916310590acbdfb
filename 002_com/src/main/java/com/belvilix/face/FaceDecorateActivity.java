/*
 * Screen for a device's face recognition setting. It reads the device id from the launching
 * intent, asks HQfrsPresenterImpl for the current status and shows it on a switch whose display
 * StatusSwitch manages. Toggling the switch sends 1 or 0 to the presenter. If the presenter's
 * reply is neither open nor close, the switch is flipped back and a toast is shown. The upload
 * button requests permissions, including CAMERA, through MediaStorageController33. It opens
 * UploadCaremaActivity only when every permission is granted; otherwise it sends the user to the
 * permission settings.
 */
package com.belvilix.face;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.app.arch.di.AppComponents;
import com.garviza.libcore.mediastore.MediaStorageController33;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.face.face_manage.FaceManangeActivity;
import com.belvilix.face.wigdet.FaceGuideDialog;
import com.belvilix.settings.hqfrs.HqFrsView;
import com.belvilix.settings.hqfrs.presenter.HQfrsPresenterImpl;
import com.belvilix.settings.unit.MobileInfoUtils;
import com.belvilix.util.ToastUtil;
import com.belvilix.widget.StatusSwitch;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * face recognition activity
 */
public class FaceDecorateActivity extends DoorBellBaseActivity {

    public static final String TAG = "FaceDecorateActivity";

    /**
     * Callers must pass the device id. onCreate reads it back under the same "device_id" key, and
     * a missing extra leaves mDeviceID null for every presenter call.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, FaceDecorateActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }
    private HQfrsPresenterImpl mHqfrsPresenter;
    private String mDeviceID;

    @BindView(R.id.velravik_socket_title_text)
    TextView msgTitle;
    @BindView(R.id.progress_toggle_face_mode)
    ProgressBar faceProgressBar;
    @BindView(R.id.toggle_face_mode)
    Switch faceSwitch;
    @BindView(R.id.reload_toggle_face_mode)
    TextView faceReload;
    private StatusSwitch faceStatue;
    /**
     * Set just before the code flips the switch itself, so the change listener skips that one
     * programmatic change instead of sending it to the device.
     */
    private boolean isFaceCustom = false;
    private MediaStorageController33 mPermissionController;

    /**
     * Request code checked in onRequestPermissionsResult.
     */
    private final int GET_PERMISSION_REQUEST = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doorbell_activity_face_decorate);
        ButterKnife.bind(this);
        mDeviceID = getIntent().getStringExtra("device_id");
        msgTitle.setText(getResources().getString(R.string.face_recognition_setting));//face recognition

        // The same object is both receiver and argument of setStatusSwitchShow. This class passes
        // 0 on reload, 1 once a status arrives and 2 on error.
        faceStatue = new StatusSwitch(faceProgressBar, faceSwitch, faceReload);

        mHqfrsPresenter = autoCleared(new HQfrsPresenterImpl(new HqFrsView() {
            @Override
            public void showError(String msg) {
                faceStatue.setStatusSwitchShow(faceStatue, 2);
            }

            @Override
            public void showHqfrsStatus(int status) {
                faceStatue.setStatusSwitchShow(faceStatue, 1);
                // The listener is removed before setChecked so that applying the fetched status
                // does not send a set request back to the device. It is then re-attached for user
                // toggles.
                faceSwitch.setOnCheckedChangeListener(null);
                // Any positive status shows as on; 0 or a negative value shows as off.
                faceSwitch.setChecked(status > 0);
                faceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A change made by showSetFaceStatus to undo a failed set is consumed here
                        // and the flag cleared, so it is not sent again.
                        if (isFaceCustom) {
                            isFaceCustom = false;
                            return;
                        }
                        if (isChecked) {
                            mHqfrsPresenter.setHqfrsStatus(mDeviceID, 1);
                        } else {
                            mHqfrsPresenter.setHqfrsStatus(mDeviceID, 0);
                        }
                    }
                });
            }

            @Override
            public void showSetFaceStatus(String status) {
                // "open" or "close", in any case, counts as success and leaves the switch as the
                // user set it. Any other string is treated as a failure.
                if (("open".equalsIgnoreCase(status)) || ("close".equalsIgnoreCase(status))) {

                } else {
                    // The flag must be set before setChecked, because setChecked calls the change
                    // listener straight away when the state changes, and flipping always changes
                    // it.
                    isFaceCustom = true;
                    faceSwitch.setChecked(!faceSwitch.isChecked());
                    // Example: a reply containing 3001 shows the network timeout message; a reply
                    // of "error" shows the generic set-failure message.
                    if (status.contains("3001")) {
                        //net connect failed
                        ToastUtil.showToast(FaceDecorateActivity.this, getResources().getString(R.string.net_time_out_failed));
                    } else {
                        //set failed
                        ToastUtil.showToast(FaceDecorateActivity.this, getResources().getString(R.string.set_fail));
                    }
                }
            }

            @Override
            public void showFaceUserList(List<UserFaceInfo> list) {

            }

            @Override
            public void showDeleteView(int index) {

            }

            @Override
            public void showDeleteImageView(List<String> deleteImagePathList) {

            }

            @Override
            public void showAddFaceUserView(String pic_url) {

            }

            @Override
            public void showUpdateFaceUserView(String pic_url) {

            }

            @Override
            public void detachPresenters() {

            }

            @Override
            public void loading() {

            }

            @Override
            public void cancelLoading() {

            }

            @Override
            public AppComponents getComponents() {
                // Hands the activity's components to the presenter so it can get its dependencies.
                return FaceDecorateActivity.this.getComponents();
            }
        }));

        // Fetches the first status before the permission launcher exists.
        // registerForActivityResult must still run here in onCreate, before the activity is
        // started.
        mHqfrsPresenter.getHQfrsStatus(mDeviceID);
        mPermissionController = new MediaStorageController33(
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), permissions -> {
                    // A single false entry marks the request as denied; an empty result map counts
                    // as granted.
                    boolean isDenied = false;
                    Iterator<Map.Entry<String, Boolean>> iterator = permissions.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Boolean> next = iterator.next();
                        if (!next.getValue()) {
                            isDenied = true;
                        }

                    }
                    Log.e(TAG, "onCreate: isDenied = <" + isDenied + ">");
                    if (isDenied) {
                        // One denial sends the user to the system settings instead of asking
                        // again.
                        MobileInfoUtils.jumpSettingPermission(this);
                    } else {
                        //all permissions granted
                        UploadCaremaActivity.startActivity(this, mDeviceID, "");
                    }
                }));
    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int i, String s) {

    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int i, Map<String, GetDeviceDpsResponse.Dps> map) {

    }

    @OnClick(R.id.txt_face_decorate_more)
    public void faceDecorateMore() {
        FaceGuideDialog.create(this).show();
    }

    @OnClick(R.id.btn_face_decorate_name)
    public void faceDectorTo() {
        requestPermission();
    }

    @OnClick(R.id.txt_face_manange)
    public void faceManagerTo() {
        FaceManangeActivity.startActivity(this, mDeviceID);
    }

    @OnClick(R.id.velravik_socket_title_back)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.reload_toggle_face_mode)
    void onClickFace() {
        // Shows the loading state before refetching; the result then arrives in showHqfrsStatus or
        // showError.
        faceStatue.setStatusSwitchShow(faceStatue, 0);
        mHqfrsPresenter.getHQfrsStatus(mDeviceID);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == GET_PERMISSION_REQUEST) {
            // Counts grant results other than PERMISSION_GRANTED, which is 0.
            int size = 0;
            //count denied permissions
            for (int grantResult : grantResults) {
                if (grantResult != 0) {
                    size++;
                }
            }
            if (size == 0) {
                //take photo
                UploadCaremaActivity.startActivity(this, mDeviceID, "");
            } else {
                // After a denial, false usually means the user chose not to be asked again, so
                // only the settings page can still grant the camera. Only CAMERA is checked here.
                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.CAMERA);
                if (!shouldShowRequestPermissionRationale) {
                    //go to permission settings
                    MobileInfoUtils.jumpSettingPermission(this);
                } else {
                    ToastUtil.showToast(this, R.string.permission_deny);
                }
            }
        }
    }

    private void requestPermission() {
        // The outcome comes back in the callback registered in onCreate.
        mPermissionController.requestReadWriteStorageAndOtherPermission(Manifest.permission.CAMERA);
    }
}
