/*
 * Callback contract with a single method for a decoder-finished event.
 */
package com.garviza.video.plugin.c314.message.view;

public interface DownAllDayView {

    void OnDecoderFin();
}
