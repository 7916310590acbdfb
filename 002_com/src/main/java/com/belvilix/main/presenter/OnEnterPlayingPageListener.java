package com.belvilix.main.presenter;

/**
 * Callback for entering the playing page and for a click on the item at a given position.
 */
public interface OnEnterPlayingPageListener {
    void onEnterPlayingPage();
    void onItemClick(int position);
}
