package com.garviza.app.ui.adddevice.mvp.airlink;

/**
 * Searches the local network and the cloud for the device being added.
 */
public interface SearchDevPresenter {
    void setSearchType(int searchType);

    void startSearch();

    void stopSearch();

    void startProgress(int second);

    void stopProgress();
}
