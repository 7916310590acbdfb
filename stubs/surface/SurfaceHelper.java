/* Stand-in for the galvotra fisheye library's SurfaceHelper (vendor, not served on Maven Central):
 * readies the current GL surface for a dome draw (black background, depth test). */
package surface;

import android.opengl.GLES20;

public class SurfaceHelper {
    public void prepare() {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    }
}
