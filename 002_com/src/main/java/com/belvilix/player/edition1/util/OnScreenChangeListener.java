/*
 * Callbacks for switching between multi-screen and single-screen display, and for taps.
 */
package com.belvilix.player.edition1.util;

public interface OnScreenChangeListener {

    void onMultiScreen(Object obj);
    void onSingleScreen(Object obj);

     void onSingleClickScreen();

}
