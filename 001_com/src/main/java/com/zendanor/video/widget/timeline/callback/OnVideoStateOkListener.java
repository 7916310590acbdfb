/*
 * Callback signalling that a stop or play request has completed.
 */
package com.zendanor.video.widget.timeline.callback;

public interface OnVideoStateOkListener
{
    void onStopOk();

    void onPlayOk();
}
