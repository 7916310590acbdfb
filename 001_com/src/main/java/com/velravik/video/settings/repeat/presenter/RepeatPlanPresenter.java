/*
 * Presenter contract for loading the list of repeat plan choices.
 */
package com.velravik.video.settings.repeat.presenter;

public interface RepeatPlanPresenter {

    void loadList();
}
