/*
 * Wraps a JniPanorama stitcher: the constructor passes the grid line counts, angles and radial
 * flag on, appendNextImage feeds one frame at a time, and getCurrentPanoramicImage returns the
 * stitched result so far. close releases and drops the stitcher, so later appends do nothing, the
 * getter returns null and a second close does nothing.
 */
package app;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.garviza.app.IPanorama;
import com.garviza.jnipanorama.JniPanorama;
import com.lanlevio.adapter.lemon.PanoramicStitcher;

public class JniPanoramaImpl implements PanoramicStitcher, IPanorama {
    JniPanorama panorama;

    public JniPanoramaImpl(int verticalLines, int horizontalLines, int horizontalDegree, int verticalDegree, boolean radial) {
        panorama = new JniPanorama(verticalLines, horizontalLines, horizontalDegree, verticalDegree, radial);
    }

    @Override
    public void appendNextImage(boolean degree270, @NonNull Bitmap bitmap) {
        if (panorama != null)
            panorama.appendNextImage(degree270, bitmap);
    }

    @Override
    public void close() {
        if (panorama != null) {
            panorama.close();
            panorama = null;
        }
    }

    @Override
    public Bitmap getCurrentPanoramicImage() {
        return panorama != null ? panorama.getCurrentPanorama() : null;
    }
}
