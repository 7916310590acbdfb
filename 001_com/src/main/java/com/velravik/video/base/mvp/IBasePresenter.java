package com.velravik.video.base.mvp;

/**
 * Marker interface shared by presenters; it declares no methods.
 */
public interface IBasePresenter {
  // Nothing to do now.
}
