package cn.ad.code;

import java.util.List;

public interface ResponseListener extends AdCallback {
    void onSuccess(AdData ad);

    void onFailure(AdData ad);

    void onNativeAdLoad(List<AdData> ads);
}
