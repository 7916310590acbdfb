package com.lanlevio.adapter.lemon;

/**
 * View contract for a title, the LED status a write set and the status the device reports.
 */
public interface TipsView extends ExtraMarker {

    void showTitle(String text);
    void updateLedStatus(int status);
    void setStatus(int status);

}
