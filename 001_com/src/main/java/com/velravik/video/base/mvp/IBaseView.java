/*
 * Empty deprecated interface with no methods to implement.
 */
package com.velravik.video.base.mvp;

@Deprecated
public interface IBaseView {


}
