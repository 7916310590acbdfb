package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.response.v5.aplink.AplinkInfoWrap;

import java.util.List;

/**
 * Device search callbacks: start, the Wi-Fi AP devices found, and failure with the search type
 * (3 AP, 4 BLE) and an error code.
 */
public interface BaseCallback {
    void onSearchStart();

    void onSearchResult(List<AplinkInfoWrap> aplinkInfoWrapList);

    void onSearchFailed(int searchType, int errorCode);
}
