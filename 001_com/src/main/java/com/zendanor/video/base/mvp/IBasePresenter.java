package com.zendanor.video.base.mvp;

/**
 * Marker type for MVP presenters; it declares no methods.
 */
public interface IBasePresenter {

}
