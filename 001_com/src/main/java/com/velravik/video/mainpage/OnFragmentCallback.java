/*
 * Passes a named action with an untyped argument from a fragment to its listener.
 */
package com.velravik.video.mainpage;

public interface OnFragmentCallback {

    void communicate(String action, Object args);

}
