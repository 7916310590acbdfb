/* Stand-in for the Raldador template renderer ad SDK (not served): loads no ad, reports no fill. */
package com.raldador.templatesdk.re.element;

import com.raldador.templatesdk.re.video.TVideoController;

public interface VideoView {
    VideoInteractionView getInteractionView();

    TVideoController getVideoController();

    void setupVideoUrl(String url);
}
