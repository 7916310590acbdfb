/*
 * Holds the product series as a public, static and mutable string.
 */
package com.garviza.config;

public class PluginConfig {

    public static String productSeries = "db001";
}
