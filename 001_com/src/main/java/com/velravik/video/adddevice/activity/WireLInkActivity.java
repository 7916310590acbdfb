/*
 * Shows a help screen for reconnecting a wired device. The back control closes the screen. The
 * relink button opens QR scanning in wired add-device mode and then closes this screen, so Back
 * from the scanner does not return here.
 */
package com.velravik.video.adddevice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.qrcodescan.QrScanActivity;

public class WireLInkActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wire_link);
        ButterKnife.bind(this);
    }

    /**
     * Passes no extras; the layout alone defines the screen.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, WireLInkActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.title_back)
    void onClickTitleBack() {
        finish();
    }

    @OnClick(R.id.btn_relink)
    void onClickRelink() {
        QrScanActivity.startActivity(WireLInkActivity.this, QrScanActivity.ScanType.ADD_DEVICE,ConnectionMode.WIRE);
        finish();
    }
}
