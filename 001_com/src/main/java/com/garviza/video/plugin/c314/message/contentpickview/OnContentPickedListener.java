/*
 * Receives the text ContentPickView reports when a chip's pick changes.
 */
package com.garviza.video.plugin.c314.message.contentpickview;

/**
 * 内容被选择的监听
 */

public interface OnContentPickedListener {
    void onContentPick(String tag);
}
