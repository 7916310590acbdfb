package com.zendanor.video.base.mvp;

/**
 * Marker type for MVP views; it declares no methods.
 */
public interface IBaseView {

}
