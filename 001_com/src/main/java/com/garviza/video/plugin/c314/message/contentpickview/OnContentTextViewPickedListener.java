/*
 * Package-private callback through which a ContentTextView reports itself and its new selected
 * state.
 */
package com.garviza.video.plugin.c314.message.contentpickview;

/**
 * 点击事件监听
 */

interface OnContentTextViewPickedListener {
    void onContentPicked(ContentTextView contentTextView, boolean selected);
}
