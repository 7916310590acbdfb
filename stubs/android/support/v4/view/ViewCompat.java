/* Stand-in for the old support library class that io.github.scwang90:refresh-layout-kernel:2.1.0 still names (the support library is not served on Maven Central): the call it makes, on androidx's ViewCompat. */
package android.support.v4.view;

public class ViewCompat {
    public static boolean isNestedScrollingEnabled(android.view.View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
