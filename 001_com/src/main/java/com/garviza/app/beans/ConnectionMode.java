/*
 * Two connection kinds, WIFI and WIRE, with no data attached.
 */
package com.garviza.app.beans;

public enum  ConnectionMode {
    WIFI,
    WIRE
}
