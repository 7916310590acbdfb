/* Stand-in for the galvotra fisheye library's FrameSource (vendor, not served on Maven Central):
 * takes decoded YUV420 frames (three planes and the size) and drops what it holds on clear(). */
package pipeline;

public interface FrameSource {
    void update(byte[] y, byte[] u, byte[] v, int w, int h);

    void clear();
}
