/*
 * Feature commands, each carrying the code matched against fetched feature codes.
 */
package com.garviza.config.centor;

public enum ConfigCmd {

   CUSTOM_SERVICE("0001");//客服

    private final String value;
    ConfigCmd(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
