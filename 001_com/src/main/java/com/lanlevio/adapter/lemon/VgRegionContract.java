/*
 * Groups the view and callback interfaces for region screens. The view shows a channel's region
 * image, index changes, region details and info, and clearing, while the detachable callback
 * reports per-channel load success or failure and group index updates.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.mvp.Detachable;
import android.graphics.Bitmap;

import com.velravik.sdk.device.service.response.GetVgRegionResponse;

public interface VgRegionContract {

    interface VgRegionView extends BaseCallbackView {
        void showRegionImage(Bitmap channelPic, int channelIndex);

        void onRegionIndexChanged(int groupIndex);

        void showRegionDetails(GetVgRegionResponse response);

        void showRegionInfo(GetVgRegionResponse regionNameList);

        void onRegionCleared();
    }

    interface VgRegionCallback extends Detachable {
        void onRegionLoaded(int channelIndex, GetVgRegionResponse regionNameList);

        void onRegionFailed(int channelIndex);

        void onRegionUpdated(int groupIndex);
    }
}
