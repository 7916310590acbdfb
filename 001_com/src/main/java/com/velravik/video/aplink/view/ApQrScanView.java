/*
 * Callbacks for the result of looking up link info from a scanned QR code: either the found info
 * or a failure with no details.
 */
package com.velravik.video.aplink.view;

import com.velravik.sdk.platform.response.v5.aplink.AplinkInfoByQr;

public interface ApQrScanView {
    void GetAplinkInfoByQrInfoOnSuccess(AplinkInfoByQr aplinkInfoByQr);

    void GetAplinkInfoByQrInfoOnFail();
}
