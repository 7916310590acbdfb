/* Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview, JitPack only): the served PhotoView 1.x view, which
 * zooms with a pinch or a double tap and pans while zoomed. The layouts that the host and the plugin share
 * (activity_msg_pic) give one view to both versions' bindings. */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
