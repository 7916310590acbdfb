/* Stand-in for the galvotra fisheye library's SceneMode (vendor, not served on Maven Central): how a
 * fisheye picture is unwarped; DOME1 is the single dome view. */
package com.galvotra.fisheye.scene;

public enum SceneMode {
    DOME1
}
