package com.lanlevio.adapter.lemon;

/**
 * View contract for a title, a progress value and a status code.
 */
public interface TipsView extends ExtraMarker {

    void showTitle(String text);
    void setProgress(int progress);
    void setStatus(int status);

}
