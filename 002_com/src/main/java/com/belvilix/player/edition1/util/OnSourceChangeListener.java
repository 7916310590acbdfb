/*
 * Its one callback receives its argument untyped, as an Object.
 */
package com.belvilix.player.edition1.util;

/**
 * 主要作用：播放源改变回调方法。
 **/
public interface OnSourceChangeListener {

    void onSourceChange(Object listener);
}
