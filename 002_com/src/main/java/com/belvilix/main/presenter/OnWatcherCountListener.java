package com.belvilix.main.presenter;

/**
 * Callback for a change in watchers, given as a model id and an array of strings.
 */
public interface OnWatcherCountListener {

    void onWatcherCountChange(int modelId, String[] watcherArray);
}
