/*
 * Single-method callback interface, onGoFloat, with no arguments or result.
 */
package com.garviza.video.plugin.c314;

public interface ListenerFloatView {
    public void onGoFloat();
}
