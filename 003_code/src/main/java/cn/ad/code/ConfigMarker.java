package cn.ad.code;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the request that fetches the ad config.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigMarker {
}
