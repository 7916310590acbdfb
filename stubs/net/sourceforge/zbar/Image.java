/* Stand-in for ZBar's Image (net.sourceforge.zbar, native, not served on Maven Central): a frame of
 * the given size and fourcc format with its pixel bytes. */
package net.sourceforge.zbar;

public class Image {
    final int width, height;
    final String format;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
