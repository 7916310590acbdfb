/* Stand-in for the galvotra fisheye library's CameraTypeListener (vendor, not served on Maven
 * Central): told the lens type an installation has settled on. */
package listener;

import com.galvotra.fisheye.render.FishEyeRender;

public interface CameraTypeListener {
    void onCameraTypeChanged(FishEyeRender.CameraType type);
}
