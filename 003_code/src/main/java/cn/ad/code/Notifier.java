package cn.ad.code;

/**
 * Marks a holder of parked callbacks that it wakes when their event fires.
 */
public interface Notifier {
}
