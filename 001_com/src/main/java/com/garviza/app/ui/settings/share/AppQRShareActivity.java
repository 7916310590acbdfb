/*
 * Hosts a QR scanner fragment taken from the app config and passes each decoded string through
 * onScanResult into handleScanResult. A brace-wrapped JSON payload whose qr_type is 1 ends the
 * activity with RESULT_OK and its qr_content under EXTRA_RESULT. Any other payload shows a tip
 * toast, and scanHandled then blocks further results for 3000 ms. onCreate builds the binding and
 * then runs initView and initData, which creates scannerFragment; the gallery, torch and
 * onActivityResult paths all need that fragment. As a DeviceStateListener, onReady hides the
 * camera tip and onError shows it with a tappable grant word that asks the fragment for camera
 * permission.
 */
package com.garviza.app.ui.settings.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garviza.app.base.BaseAppActivity;
import com.garviza.app.beans.ShareQrEntity;
import com.garviza.app.ui.adddevice.BaseScannerFragment;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppActivityQrShareBinding;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.DeviceStateListener;
import com.lanlevio.adapter.lemon.AppConfig;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class AppQRShareActivity extends BaseAppActivity implements DeviceStateListener {

    /**
     * The share-by-account screen reads the scanned account from this key after
     * startActivityForResult returns.
     */
    public static final String EXTRA_RESULT = "result";
    public static final int REQUEST_PICK_IMAGE = 0x1001;

    public AppActivityQrShareBinding binding;
    public BaseScannerFragment scannerFragment;

    /**
     * Set on every handled scan. It stays true after an accepted scan while the activity finishes,
     * and goes back to false 3000 ms after a rejected one.
     */
    public boolean scanHandled = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AppQRShareActivity.class));
    }

    public Gson gson = new Gson();

    public final void handleScanResult(final String symData) {
        scanHandled = true;
        // Only text wrapped in braces is parsed. A plain string such as "alice" goes straight to
        // the rejection branch without calling Gson.
        boolean isVelravikPro = symData.startsWith("{") && symData.endsWith("}");
        if (isVelravikPro) {
            ShareQrEntity entity;
            try {
                entity = gson.fromJson(symData, ShareQrEntity.class);
            } catch (JsonSyntaxException e) {
                // Malformed JSON is treated like a null entity, so both cases reach the same
                // rejection toast.
                entity = null;
            }
            // For example, {"qr_type":1,"qr_content":"bob"} finishes with "bob", while qr_type 2
            // or a missing qr_type (parsed as 0) is rejected.
            if (entity != null && entity.qr_type == 1) {
                finishWithResult(entity.qr_content);
            } else {
                ToastUtil.showShort(getString(R.string.scan_user_id_tips));
                // The back image view is used only for its main-thread handler. After 3000 ms the
                // guard is lifted so the next scan is handled.
                binding.backImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanHandled = false;
                    }
                }, 3000);
            }
        } else {
            ToastUtil.showShort(getString(R.string.scan_user_id_tips));
            binding.backImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanHandled = false;
                }
            }, 3000);
        }
    }

    public final void onScanResult(String symData) {
        if (scanHandled) { //正在处理扫码结果时忽略后续回调
            return;
        }
        // Empty or null text is dropped without setting scanHandled, so the next non-empty scan is
        // still processed.
        if (!TextUtils.isEmpty(symData)) {
            Log.w(TAG, "doInBackground symData: " + symData);
            handleScanResult(symData);
        }
    }

    public final void choosePicture() {
        // Opens the system image picker under REQUEST_PICK_IMAGE; the chosen image comes back
        // through onActivityResult.
        Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(innerIntent, REQUEST_PICK_IMAGE);
    }

    public final void initData() {
        binding.galleryButton.setOnClickListener(this::onPickPictureClick);
        binding.torchButton.setOnClickListener(this::onToggleLightClick);
        // The scanner implementation comes from the config singleton and is placed in the
        // qrFragment container. commitAllowingStateLoss lets the commit go through even after
        // state has been saved, at the cost of not restoring it from that state.
        scannerFragment = AppConfig.getInstance().getQRFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.qrFragment, scannerFragment);
        ft.commitAllowingStateLoss();
        // Results are routed through onScanResult so the scanHandled guard applies to every
        // callback.
        scannerFragment.setOnScanResultListener(new BaseScannerFragment.ScanResultListener() {
            @Override
            public void onScanResult(@NonNull String result) {
                AppQRShareActivity.this.onScanResult(result);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including picked images, is forwarded to the fragment, which decodes them;
        // scannerFragment must already exist from initData.
        scannerFragment.onActivityResult(requestCode, resultCode, data);
    }

    private void onPickPictureClick(View view) {
        scannerFragment.selectPictureFromLocalFile();
    }

    private void onToggleLightClick(View view) {
        // Reads the fragment's current torch state and asks for the opposite one.
        scannerFragment.switchLight(!scannerFragment.isLightOn());
    }

    public final void finishWithResult(String result) {
        Log.d(TAG, "finishWithResult result = " + result);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT, result);
        // Leaving through the back image calls finish without setResult, so the caller sees
        // RESULT_CANCELED and no extra.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppActivityQrShareBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Keeps the display awake while the camera is scanning.
        binding.getRoot().setKeepScreenOn(true);
        setTranslucentStatus();
        initView();
        // Both calls use binding, so they must follow the inflate above.
        initData();
    }

    public final void initView() {
        binding.backImage.setOnClickListener(view -> finish());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReady() {
        // Guarded in case the callback arrives before onCreate has assigned binding.
        if (binding != null) binding.cameraTipsText.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        binding.cameraTipsText.setVisibility(View.VISIBLE);
        final String grant = getString(R.string.hq_grant);
        String tips = getString(R.string.hq_open_camera_tips);
        // Precondition: the tips text must contain the grant text. The span covers only that word,
        // from start up to start plus its length.
        int start = tips.indexOf(grant);
        SpannableString s = new SpannableString(tips);
        s.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(AppQRShareActivity.this, R.color.line_orange));
                ds.setUnderlineText(false); //去掉下划线
            }

            @Override
            public void onClick(@NonNull View view) {
                onGrantCameraClick();
            }
        }, start, start + grant.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; the transparent highlight
        // hides the pressed background.
        binding.cameraTipsText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.cameraTipsText.setHighlightColor(Color.TRANSPARENT);
        binding.cameraTipsText.setText(s);
    }

    public void onGrantCameraClick() {
        scannerFragment.toGrantPermission();
    }

}
