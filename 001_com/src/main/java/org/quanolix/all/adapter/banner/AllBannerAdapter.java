package org.quanolix.all.adapter.banner;

import android.content.Context;
import android.view.View;

import com.elrinor.core.BidSourceFactory;
import com.lanlevio.adapter.lemon.LantedexRequestCallbacks;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.banner.api.UMTCustomBannerAdapter;

import org.quanolix.all.adapter.common.LantedexRequest;

public final class AllBannerAdapter extends UMTCustomBannerAdapter {
    public volatile LantedexRequest pendingRequest;

    @Override
    public void load(Context context, UMTAdConfig adConfig, UMTAdnServerConfig serverConfig) {
        destroy();
        LantedexRequest request = new LantedexRequest(BidSourceFactory.AdType.BANNER, new LantedexRequest.Listener() {
            @Override
            public void onLoaded(LantedexRequest loadedRequest) {
                if (pendingRequest != loadedRequest) {
                    loadedRequest.destroy();
                    return;
                }
                callAdDataLoadSucc();
                if (pendingRequest != loadedRequest) {
                    return;
                }
                if (!loadedRequest.isReady()) {
                    callAdCacheFail(LantedexRequest.ERROR, "loaded ad is no longer ready");
                    loadedRequest.destroy();
                    return;
                }
                if (loadedRequest.isBidding()) {
                    callAdCacheSucc(loadedRequest.getPrice());
                } else {
                    callAdCacheSucc();
                }
            }

            @Override
            public void onFailure(String code, String message) {
                callLoadFail(code, message);
            }

            @Override
            public void onShow() {
                callAdShow();
            }

            @Override
            public void onClick() {
                callAdClick();
            }

            @Override
            public void onDismiss() {
                callAdDismiss();
            }

            @Override
            public void onVideoStart() {
                LantedexRequestCallbacks.pauseRequest(this);
            }

            @Override
            public void onVideoEnd() {
                LantedexRequestCallbacks.resumeRequest(this);
            }

            @Override
            public void onReward() {
                LantedexRequestCallbacks.retryRequest(this);
            }

            @Override
            public void onShowError(String id, String message) {
                callAdShowError(id, message);
            }
        });
        pendingRequest = request;
        request.load(context, serverConfig);
    }

    @Override
    public View getBannerView() {
        return pendingRequest == null ? null : pendingRequest.getView();
    }

    @Override
    public AdnReadyStatus isReady() {
        LantedexRequest request = pendingRequest;
        return request != null && request.isReady() ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void notifyWin(BiddingFeedBackBean feedback) {
        LantedexRequest request = pendingRequest;
        if (request != null) {
            request.notifyResult(true, feedback);
        }
    }

    @Override
    public void notifyLoss(BiddingFeedBackBean feedback) {
        LantedexRequest request = pendingRequest;
        if (request != null) {
            request.notifyResult(false, feedback);
        }
    }

    @Override
    public void destroy() {
        LantedexRequest request = pendingRequest;
        pendingRequest = null;
        if (request != null) {
            request.destroy();
        }
    }

    public static LantedexRequest getPendingRequest(AllBannerAdapter adapter) {
        return adapter.pendingRequest;
    }

}
