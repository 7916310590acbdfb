package com.lanlevio.adapter.lemon;

import androidx.core.util.Pair;

/**
 * Default body of StrangerFaceView.showStrangerFaces for the face-user screens: they show no stranger faces.
 */
public final class StrangerFaceHelper {

    public static void apply(StrangerFaceView view, Pair pair) {
    }
}
