/*
 * Callback receiving the picked tag's text, or an empty string when cleared.
 */
package com.belvilix.message.contentpickview;

public interface OnContentPickedListener {
    void onContentPick(String text);
}
