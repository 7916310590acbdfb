/*
 * Entry screen for face enrollment on one device: it reads the device id from the launching
 * intent, sets the title and wires four click targets. The name button goes through
 * checkCameraPermission and openCamera to a camera permission request, and the registered result
 * callback either shows a denied-permission tip or opens UploadCameraActivity with the same device
 * id. The guide text opens a guide dialog, the manage text opens FaceManangeActivity, and the left
 * title icon goes back. The PermissionLauncher is built in onCreate because AndroidX requires
 * registerForActivityResult to be called before the activity is started.
 */
package com.garviza.common.activity.setting.ai.face;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContracts;

import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.databinding.ActivityFaceDecorateBinding;
import com.garviza.common.dialog.PictureFaceGuideDialog;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.PermissionNames;
import com.lanlevio.adapter.lemon.PermissionTips;
import com.lanlevio.adapter.lemon.PermissionLauncher;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;


public class FaceDecorateActivity extends BaseActivity {

    public String deviceId;
    public PermissionLauncher permissionRequester;
    public ActivityFaceDecorateBinding binding;

    /**
     * The id is stored under the device_id extra that onCreate reads back, so the two keys must
     * stay the same.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, FaceDecorateActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFaceDecorateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        deviceId = getIntent().getStringExtra("device_id");
        binding.titlebar.titleTextview.setText(getResources().getString(R.string.face_entering));
        setNeedUpdateWidthView(binding.faceDecorateMain);
        setNeedUpdateWidthButton(binding.btnFaceDecorateName);
        permissionRequester = new PermissionLauncher(
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                        permissions -> onPermissionsResult(permissions))
        );
        bindClickListeners();
    }

    public final void bindClickListeners() {
        binding.txtFaceDecorateMore.setOnClickListener(this::onGuideClick);
        binding.btnFaceDecorateName.setOnClickListener(this::onCameraPermissionClick);
        binding.txtFaceManange.setOnClickListener(this::onManageClick);
        binding.titlebar.leftIcon.setOnClickListener(this::onBackClick);
    }

    private void onGuideClick(View v) {
        showGuideDialog();
    }

    private void onCameraPermissionClick(View v) {
        checkCameraPermission();
    }

    private void onManageClick(View v) {
        openFaceManage();
    }

    private void onBackClick(View v) {
        goBack();
    }

    public void openFaceManage() {
        FaceManangeActivity.startActivity(this, deviceId);
    }

    public void goBack() {
        onBackPressed();
    }

    public void openUploadCamera() {
        // Passes an empty string as the third argument, the same call FaceManangeActivity makes
        // when it opens this screen.
        UploadCameraActivity.startActivity(this, deviceId, "");
    }

    public void showGuideDialog() {
        PictureFaceGuideDialog.create(this).show();
    }

    public void checkCameraPermission() {
        openCamera();
    }

    public final void openCamera() {
        Log.d(TAG, "openCameraActivityWithPermissionCheck sdk = " + Build.VERSION.SDK_INT);
        // Only the camera permission is requested, and the granted or denied map comes back in
        // onPermissionsResult.
        permissionRequester.request("android.permission.CAMERA");
    }

    /**
     * Collects the display label of each denied permission into a set, so a repeated label appears
     * once and the joined order is not fixed. Any denial shows one comma-joined tip and stops
     * there. Only a result with no denials opens the upload camera screen, and an empty map counts
     * as that.
     */
    private void onPermissionsResult(Map<String, Boolean> result) {
        Log.i(TAG, "ActivityResultCallback result");
        Set<Map.Entry<String, Boolean>> set = result.entrySet();
        Set<String> denyList = new HashSet<>();
        for (Map.Entry<String, Boolean> entry : set) {
            Boolean grant = entry.getValue();
            if (!grant) {
                String permission = entry.getKey();
                String permissionName = PermissionNames.getPermissionLabel(permission, this);
                denyList.add(permissionName);
            }
        }
        if (!denyList.isEmpty()) {
            String permissionNames = String.join(",", denyList);
            PermissionTips.INSTANCE.showDeniedTips(this, permissionNames);
        } else {
            openUploadCamera();
        }
    }

}
