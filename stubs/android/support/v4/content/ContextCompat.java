/* Stand-in for the old support library class that io.github.scwang90:refresh-layout-kernel:2.1.0 still names (the support library is not served on Maven Central): the call it makes, on androidx's ContextCompat. */
package android.support.v4.content;

public class ContextCompat {
    public static int getColor(android.content.Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
