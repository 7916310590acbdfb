package cn.ad.code;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a loader whose result must reach its callback on the main thread.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MainThread {
}
