/*
 * Public-field holder for a plugin feature's code, name and argument string, whose toString prints
 * all three in single quotes.
 */
package com.velravik.sdk.platform.entity.plugin;

public class PluginFeature {

    public String feature_code;
    public String feature_name;
    public String feature_args;

    @Override
    public String toString() {
        return "PluginFeature{" +
                "feature_code='" + feature_code + '\'' +
                ", feature_name='" + feature_name + '\'' +
                ", feature_args='" + feature_args + '\'' +
                '}';
    }
}
