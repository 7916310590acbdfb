/*
 * Carries one command's result to observers: isOpen is true when the command's code was among the
 * fetched feature codes, and ConfigManager always passes an empty args.
 */
package com.garviza.config.centor.entity;

import com.garviza.config.centor.ConfigCmd;

public class ConfigEvent {

    public ConfigCmd cmd;
    public boolean isOpen;
    public String args;

    public ConfigEvent(ConfigCmd cmd, boolean isOpen, String args) {
        this.cmd = cmd;
        this.isOpen = isOpen;
        this.args = args;
    }

    @Override
    public String toString() {
        return "ConfigEvent{" +
                "cmd=" + cmd +
                ", isOpen=" + isOpen +
                ", args='" + args + '\'' +
                '}';
    }
}
