package cn.ad.code;

public interface PricedAd {
    double getPrice();
}
