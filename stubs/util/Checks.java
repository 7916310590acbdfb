/* Stand-in for the galvotra fisheye library's util.Checks (vendor, not served on Maven Central):
 * argument checks. */
package util;

public class Checks {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
