/* Stand-in for the galvotra fisheye library's Renderer (vendor, not served on Maven Central): one
 * installation (dome or ball) that FishEyeRenderImpl drives on the GL thread. */
package pipeline;

import com.galvotra.fisheye.render.FishEyeRender;
import com.galvotra.fisheye.scene.SceneMode;

public interface Renderer {
    void onSurfaceCreated();

    void onSurfaceChanged(int w, int h);

    void draw(float[] matrixT);

    String getConfig();

    void setCameraType(FishEyeRender.CameraType type);

    void setSceneMode(SceneMode mode);

    void resetFrameSize(int frameW, int frameH);

    void setCutRadiusPx(int cutR);

    void destroy();
}
