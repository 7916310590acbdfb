/* Stand-in for Tencent MMKV (com.tencent:mmkv, native, not served on Maven Central). MMKV needs
 * MMKV.initialize(context) and its native store first; neither exists here, so opening an instance
 * fails with the same IllegalStateException MMKV throws before initialisation, and callers use
 * platform SharedPreferences instead. */
package com.tencent.mmkv;

import android.content.SharedPreferences;

public abstract class MMKV implements SharedPreferences, SharedPreferences.Editor {
    public static MMKV mmkvWithID(String mmapID) {
        throw new IllegalStateException("You should Call MMKV.initialize() first.");
    }
}
