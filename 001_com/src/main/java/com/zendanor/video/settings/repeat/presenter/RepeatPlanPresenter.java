/*
 * Contract for a presenter that loads the repeat plan choices.
 */
package com.zendanor.video.settings.repeat.presenter;

public interface RepeatPlanPresenter {

    void loadList();
}
