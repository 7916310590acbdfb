package cn.ad.code;

public interface IndexedAd {
    void setIndex(int index);
}
