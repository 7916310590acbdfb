/*
 * Source of the current time in milliseconds, so callers can supply their own clock.
 */
package cn.ad.code;

public interface TimeSource {
    long getTimeMillis();
}
