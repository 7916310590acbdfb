package cn.ad.code;

import java.util.List;

public interface BidListener extends AdCallback {
    void onSuccess(AdData ad);

    void onFailure(AdData ad);

    void onBidSuccess(BidRequest request, List<AdData> ads);

    void onBidFailed(int channel, int code, String message);
}
