package cn.ad.code;

public interface BiddingAdSlot extends AdParam {
    int getPriority();
}
