/*
 * Registers and removes PlayerObserver callbacks; removal also takes a string.
 */
package com.fenravio.libijkplayer.mvvm.mode;

public interface PlayerObservable {

    void addListener(PlayerObserver observer);

    void removeListener(PlayerObserver observer, String who);
}
