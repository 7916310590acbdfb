/*
 * Callback set for a cruise flow: name set, error text, loaded configuration model, and
 * completion.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.CruiseConfModel;

public interface CruiseConfListener {
    void onCruiseNameSet(String cruiseName);

    void onCruiseError(String error);

    void onCruiseConfLoaded(CruiseConfModel cruiseConfModel);

    void onCruiseDone();
}
