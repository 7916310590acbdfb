package cn.ad.code;

/**
 * Display options of an interstitial slot.
 */
public class AdSlotConfig {
}
