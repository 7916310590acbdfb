/*
 * Scans a device QR code through a configurable scanner fragment and turns it into an eight-digit
 * pin that follows the "&n=" marker. In scan-to-add mode the whole scanned text goes to the QR
 * presenter, which calls back onQrInfoLoaded to open the web add-device flow, or showErrorAndRetry
 * on failure. In the other mode the pin is returned to the caller as the "scanResult" extra, and a
 * manual-entry screen can supply it instead. The submitting flag blocks repeat submissions while a
 * lookup is running or just failed. Camera errors show a tip whose clickable part asks the
 * fragment for permission.
 */
package com.garviza.app.ui.adddevice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garviza.app.base.BaseAppActivity;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppActivityQrLinkBinding;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ApQrScanPresenter;
import com.lanlevio.adapter.lemon.ApQrView;
import com.lanlevio.adapter.lemon.AppConfig;
import com.lanlevio.adapter.lemon.DeviceStateListener;
import com.lanlevio.adapter.lemon.StringPatterns;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.platform.response.v5.aplink.AplinkInfoByQr;

import java.util.ArrayList;

public class AppQRLinkActivity extends BaseAppActivity implements ApQrView, DeviceStateListener {
    /**
     * onActivityResult uses this code to tell the manual pin entry apart from results it forwards
     * to the scanner fragment.
     */
    public static final int REQUEST_ENTER_PIN = 0x1001;
    // true: fetch the AP-link info for the scanned code; false: return the pin code to the caller
    public boolean addByScan;
    /**
     * Supplied by AppConfig in initData; the click listeners and the resume layout listener
     * dereference it, so they depend on initData having run.
     */
    public BaseScannerFragment scannerFragment;
    public AppActivityQrLinkBinding binding;
    public ApQrScanPresenter qrPresenter;
    public static final String EXTRA_SCAN_RESULT = "scanResult";
    public static final String EXTRA_ADD_BY_SCAN = "addByScan";
    /**
     * Set when a presenter lookup starts and cleared only 3 seconds after showErrorAndRetry; the
     * success path leaves the screen instead of clearing it.
     */
    public boolean submitting = false;

    /**
     * Forwards this screen's product_code extra only when present; the chosen pin comes back in
     * onActivityResult as "pin_code".
     */
    private void startEnterPinCode(final View v) {

        String mProductCode = getIntent().getStringExtra("product_code");
        Intent intent = new Intent(this, EnterPinCodeActivity.class);
        if (mProductCode != null) {
            intent.putExtra("product_code", mProductCode);
        }
        startActivityForResult(intent, REQUEST_ENTER_PIN);

    }

    /**
     * The extra is added only for true; initData reads it with default false, so a plain launch
     * means pin-return mode.
     */
    public static void start(Context context, boolean addByScan) {
        Intent intent = new Intent(context, AppQRLinkActivity.class);
        if (addByScan) {
            intent.putExtra(EXTRA_ADD_BY_SCAN, true);
        }
        context.startActivity(intent);
    }

    /**
     * Text that is empty, lacks "&n=" or is under 8 characters is dropped without a toast. A
     * marker with a bad pin shows scan_dev_tip instead. Example: "x&n=12345678" gives pin
     * "12345678", which is then either looked up or returned.
     */
    public final void handleScanResult(String symData) {
        if (submitting) {
            return;
        }
        // The length check is on the whole text, not on what follows the marker; a short tail is
        // caught in extractPinCode, which returns null.
        if (!TextUtils.isEmpty(symData) && symData.contains("&n=") && symData.length() >= 8) {
            Log.w(TAG, "doInBackground symData: " + symData);

            String pinCode = extractPinCode(symData);


            Log.w(TAG, "doInBackground pinCode: " + pinCode);
            if (!TextUtils.isEmpty(pinCode) && pinCode.length() == 8 && StringPatterns
                    .isInteger(pinCode)) {
                if (addByScan) {
                    if (qrPresenter != null) {
                        loading();
                        submitting=true;
                        // The full scanned text is sent, not only the extracted pin.
                        qrPresenter.fetchApLinkInfoByQr(symData);
                    }
                } else {
                    finishWithResult(pinCode);

                }

            } else {
                ToastUtil.showShort(getString(R.string.scan_dev_tip));
            }
        }
    }

    // The pin code is the 8 characters following "&n="
    public final String extractPinCode(String symData) {
        String pinCode;
        // Example: "ab&n=1234" gives begin 5 and end 13, past the length of 9, so substring throws
        // and null is returned.
        int pinCodeBeginPos=symData.indexOf("&n=")+3;
        int pinCodeEndPos=pinCodeBeginPos+8;
        try {
            pinCode = symData.substring(pinCodeBeginPos, pinCodeEndPos);

        } catch (Exception e) {
            e.printStackTrace();
            pinCode = null;
        }
        return pinCode;
    }

    /**
     * Manual entry can pass null here if its result lacks "pin_code"; the caller then receives a
     * null extra with RESULT_OK.
     */
    public final void finishWithResult(String pinCode) {
        Log.d(TAG, "finishWithResult pinCode = " + pinCode);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SCAN_RESULT, pinCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onReady() {
        if (binding != null) {
            binding.cameraTipsText.setVisibility(View.GONE);
        }
    }

    /**
     * Link type 3001 is passed to the web add-device screen, and this scanner screen is closed
     * behind it.
     */
    public final void jumpToWebDevAdd(ArrayList<String> ssids, String imgUrl, String productCode, String pinCode, String bleName) {
        AppWebDevAddActivity.startFromQR(this,  ssids,  imgUrl,  productCode,  pinCode,  bleName,  3001);
        finishAfterTransition();
    }

    @Override
    public void showErrorAndRetry() {
        cancelLoading();
        ToastUtil.showShortRes(this, R.string.err_something_wrong);
        // The flag is reset on a delayed post, so codes decoded during the next 3 seconds are
        // still ignored; the hidden button view can still post because it stays attached.
        binding.handInputText.postDelayed(new Runnable() {
            @Override
            public void run() {
                submitting=false;
            }
        },3000L);
    }

    /**
     * Must run after the binding exists, since it sets the manual-entry button's visibility from
     * the mode.
     */
    public final void initData() {
        qrPresenter = new ApQrScanPresenter(this, this);
        addByScan = getIntent().getBooleanExtra(EXTRA_ADD_BY_SCAN, false);
        if (addByScan) {
            binding.handInputText.setVisibility(View.GONE);
        } else {
            binding.handInputText.setVisibility(View.VISIBLE);
            binding.handInputText.setOnClickListener((v) -> startEnterPinCode(v));
        }
        scannerFragment = AppConfig.getInstance().getQRFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.qrFragment, scannerFragment);
        // The transaction is committed asynchronously and allowed after state save; the listener
        // is set on the fragment object directly, so it does not wait for the commit.
        fragmentTransaction.commitAllowingStateLoss();
        scannerFragment.setOnScanResultListener(new BaseScannerFragment.ScanResultListener() {
            @Override
            public void onScanResult(@NonNull String symData) {
                handleScanResult(symData);
            }
        });
    }

    public final void initView() {
        binding.backImage.setOnClickListener((v) -> finish());
        binding.galleryButton.setOnClickListener((v) -> {
            Log.d(TAG, "click: Gallery");
            scannerFragment.selectPictureFromLocalFile();

        });
        // The button's selected state mirrors the new light state, so its look follows what the
        // fragment was told.
        binding.torchButton.setOnClickListener((v) -> {
            boolean toSwitch = !scannerFragment.isLightOn();
            scannerFragment.switchLight(toSwitch);
            Log.d(TAG, "initView: " + toSwitch);
            v.setSelected(toSwitch);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENTER_PIN) {
            // A cancelled or empty manual entry leaves the scanner open.
            if (resultCode == RESULT_OK && data != null) {
                String pinCode = data.getStringExtra("pin_code");
                finishWithResult(pinCode);
            }
        } else {
            // Every other request code, such as the gallery picker started by the fragment, is
            // handed to the fragment.
            scannerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppActivityQrLinkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Keeps the display awake while the camera is scanning.
        binding.getRoot().setKeepScreenOn(true);
        setTranslucentStatus();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (qrPresenter != null) {
            // Disposing the pending lookup stops onQrInfoLoaded or showErrorAndRetry from arriving
            // after the screen is gone.
            if (qrPresenter.getSubscription() != null && !qrPresenter.getSubscription().isDisposed()) {
                qrPresenter.getSubscription().dispose();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The scan area's on-screen bounds are known only after layout, so a one-shot listener
        // reads them and then removes itself; a new one is added on each resume.
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect temp = new Rect();
                binding.scanArea.getGlobalVisibleRect(temp);
                scannerFragment.setScanRect(temp);

                binding.scanArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        binding.scanArea.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    @Override
    public void onError() {
        binding.cameraTipsText.setVisibility(View.VISIBLE);
        String grantRemark = getString(R.string.hq_grant);
        String tips = getString(R.string.hq_open_camera_tips);
        // The clickable span covers only the grant wording inside the longer tip text.
        int indexOfRemark = tips.indexOf(grantRemark);
        SpannableString spannableString = new SpannableString(tips);
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(ContextCompat.getColor(AppQRLinkActivity.this, R.color.line_orange));
                                        ds.setUnderlineText(false);
                                    }

                                    @Override
                                    public void onClick(@NonNull View widget) {

                                        Log.d(TAG, "onClick: ");
                                        hackForCamera();
                                    }
                                }
                , indexOfRemark, indexOfRemark + grantRemark.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the pressed-state background.
        binding.cameraTipsText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.cameraTipsText.setHighlightColor(Color.TRANSPARENT);
        binding.cameraTipsText.setText(spannableString);
    }

    public void hackForCamera() {
        scannerFragment.toGrantPermission();
    }

    @Override
    public void onQrInfoLoaded(AplinkInfoByQr aplinkInfoByQr) {
        cancelLoading();
        jumpToWebDevAdd(aplinkInfoByQr.getSsid(), aplinkInfoByQr.getImage_url(), aplinkInfoByQr.getProduct_code(), aplinkInfoByQr.getPin(), aplinkInfoByQr.getBle_name());
    }
}
