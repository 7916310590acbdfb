package cn.ad.code;

import android.view.ViewGroup;

public interface ContainerAd {
    void showAd(ViewGroup container);
}
