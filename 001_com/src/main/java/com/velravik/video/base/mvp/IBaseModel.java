package com.velravik.video.base.mvp;

/**
 * Marker interface that models extend; it declares no methods.
 */
public interface IBaseModel {
  // Nothing to do now.
}
