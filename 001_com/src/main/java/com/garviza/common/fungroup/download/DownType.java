/*
 * Lists four download kinds, each declared with an integer code.
 */
package com.garviza.common.fungroup.download;

public enum DownType {
    downCilps(0),
    downCloud(1),
    downSD(2),
    downSDCilps(3);

    DownType(int code) {
    }
}
