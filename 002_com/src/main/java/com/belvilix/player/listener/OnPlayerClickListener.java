package com.belvilix.player.listener;

/**
 * Separates single taps from double taps on the player view.
 */
public interface OnPlayerClickListener {
    /**
     * @param multiLang multi language info
     */
    void onSingleClick(String multiLang);
    void onDoubleClick();
}
