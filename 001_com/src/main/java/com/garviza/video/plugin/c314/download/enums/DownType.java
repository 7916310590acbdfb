/*
 * Download kinds: clips, cloud, SD card and SD card clips, passed 0 to 3 in declaration order.
 */
package com.garviza.video.plugin.c314.download.enums;

public enum DownType {
    downCilps(0), downCloud(1),downSD(2),downSDCilps(3);

    DownType(int value) {
    }
}
