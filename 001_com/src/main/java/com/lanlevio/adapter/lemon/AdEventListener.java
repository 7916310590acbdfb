/*
 * Callback contract receiving ad touch events, close notices and coded errors.
 */
package com.lanlevio.adapter.lemon;

public interface AdEventListener {

    void onAdEvent(TouchEvent touchEvent);

    void onClose();

    void onError(int i, String str);
}
