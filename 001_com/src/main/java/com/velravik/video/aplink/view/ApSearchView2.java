/*
 * Search lifecycle callbacks, where a failure carries an int code and a success delivers the found
 * devices as one list.
 */
package com.velravik.video.aplink.view;

import com.velravik.sdk.platform.response.v5.aplink.AplinkInfoWrap;

import java.util.List;

public interface ApSearchView2 {
    void onSearchStart();
    void onSearchFailed(int errorCode);
    void onSearchDev(List<AplinkInfoWrap> devInfo);
}
