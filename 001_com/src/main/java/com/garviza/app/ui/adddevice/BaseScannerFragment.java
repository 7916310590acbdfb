package com.garviza.app.ui.adddevice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.DeviceStateListener;

/**
 * A QR scanner page. The camera view is built (initView) once the camera permission is granted and
 * the host is told through DeviceStateListener: onReady when the camera can run, onError when the
 * permission tip has to be shown. Pictures picked from the gallery are decoded by decodeImgQr.
 */
public abstract class BaseScannerFragment extends Fragment {
    public static final String TAG = "BaseScannerFragment";
    private static final int REQUEST_PICK_PHOTO = 0x2301;
    private static final int SCAN_FRAME_DP = 240;

    protected ScanResultListener resultListener;
    private Rect scanRect;
    private Bundle savedState;
    private boolean viewInitialized;

    private final ActivityResultLauncher<String> cameraPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    onCameraGranted();
                } else {
                    disallowPermission(Manifest.permission.CAMERA);
                }
            });

    public interface ScanResultListener {
        void onScanResult(@NonNull String result);
    }

    public abstract String decodeImgQr(Uri uri);

    public abstract void disallowPermission(String... permissions);

    public abstract void initView(@Nullable Bundle savedInstanceState);

    public abstract void onScanRectChanged();

    public abstract void switchLight(boolean isOn);

    public abstract boolean isLightOn();

    public void setOnScanResultListener(ScanResultListener listener) {
        this.resultListener = listener;
    }

    public Rect getScanRect() {
        return scanRect;
    }

    public void setScanRect(Rect rect) {
        this.scanRect = rect;
        onScanRectChanged();
    }

    /**
     * A 240 dp square in the middle of the screen.
     */
    public void setDefaultScanRect() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int size = (int) (SCAN_FRAME_DP * dm.density);
        int left = (dm.widthPixels - size) / 2;
        int top = (dm.heightPixels - size) / 2;
        scanRect = new Rect(left, top, left + size, top + size);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedState = savedInstanceState;
        toGrantPermission();
    }

    /**
     * Builds the camera view if the camera permission is held, otherwise asks for it.
     */
    public void toGrantPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            onCameraGranted();
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    private void onCameraGranted() {
        if (!viewInitialized) {
            viewInitialized = true;
            initView(savedState);
        }
        if (getActivity() instanceof DeviceStateListener) {
            ((DeviceStateListener) getActivity()).onReady();
        }
    }

    public void notifyShowCamaraOpenPermissionTip() {
        Log.d(TAG, "camera permission denied");
        if (getActivity() instanceof DeviceStateListener) {
            ((DeviceStateListener) getActivity()).onError();
        }
    }

    public void selectPictureFromLocalFile() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    public boolean isPickPhotoRequest(int requestCode) {
        return requestCode == REQUEST_PICK_PHOTO;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isPickPhotoRequest(requestCode) && resultCode == Activity.RESULT_OK && data != null) {
            String result = decodeImgQr(data.getData());
            Log.d(TAG, "decode picture result = " + result);
            if (!TextUtils.isEmpty(result) && resultListener != null) {
                resultListener.onScanResult(result);
            }
        }
    }
}
