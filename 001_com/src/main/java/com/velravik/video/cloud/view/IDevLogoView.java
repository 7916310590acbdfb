/*
 * View callback signalled once loading the devices' logos is over.
 */
package com.velravik.video.cloud.view;

import com.velravik.video.base.mvp.IBaseView;

public interface IDevLogoView extends IBaseView {

  void onGetDevsLogoOver();

}
