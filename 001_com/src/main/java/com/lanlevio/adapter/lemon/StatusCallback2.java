/*
 * Receives notices of text updates and clears, count changes and index changes.
 */
package com.lanlevio.adapter.lemon;

public interface StatusCallback2 {
    void onTextUpdated(String text);
    void onTextCleared(String oldText);
    void onCountUpdated(int count);
    void onIndexChanged(int index);
}
