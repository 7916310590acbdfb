package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.response.v5.aplink.AplinkInfoByQr;

/**
 * The QR add-device page as ApQrScanPresenter sees it: the AP link info found for a scanned code,
 * or a failure.
 */
public interface ApQrView {
    void onQrInfoLoaded(AplinkInfoByQr aplinkInfoByQr);

    void showErrorAndRetry();
}
