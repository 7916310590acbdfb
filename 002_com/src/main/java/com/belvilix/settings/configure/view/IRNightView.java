/*
 * Callback contract for a fetched IRNightMode, a set result taking an int, and an error message.
 */
package com.belvilix.settings.configure.view;

import com.belvilix.settings.configure.model.IRNightMode;

public interface IRNightView {
    void onGetIRState(IRNightMode state);

    void onSetTRState(int vis);

    void onError(String errMsg);
}
