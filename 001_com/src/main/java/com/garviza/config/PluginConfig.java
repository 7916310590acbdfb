/*
 * Holds one process-wide, reassignable product series string, initially "hq8".
 */
package com.garviza.config;

public class PluginConfig {
    public static String productSeries = "hq8";
}
