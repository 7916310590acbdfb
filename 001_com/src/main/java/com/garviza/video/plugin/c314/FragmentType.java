/*
 * Distinguishes a four-pane screen layout from a single-pane one.
 */
package com.garviza.video.plugin.c314;

public enum FragmentType {
    FRAGMENT_TYPE_FOUR,//四画面
    FRAGMENT_TYPE_ONE
}
