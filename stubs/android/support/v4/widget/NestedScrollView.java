/* Stand-in for the old support library class that io.github.scwang90:refresh-layout-kernel:2.1.0 still names (the support library is not served on Maven Central): only its type is checked; the app's scroll views are androidx ones. */
package android.support.v4.widget;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(android.content.Context context) {
        super(context);
    }
}
