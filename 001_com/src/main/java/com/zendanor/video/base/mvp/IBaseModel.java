package com.zendanor.video.base.mvp;

/**
 * Marker type for MVP models; it declares no methods.
 */
public interface IBaseModel {
}
