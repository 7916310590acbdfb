package cn.ad.code;

public interface PriceAd {
    Object getExtra(String key);
}
