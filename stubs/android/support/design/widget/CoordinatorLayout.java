/* Stand-in for the old support library class that io.github.scwang90:refresh-layout-kernel:2.1.0 still names (the support library is not served on Maven Central): only its type is checked; the app uses none. */
package android.support.design.widget;

public class CoordinatorLayout extends android.widget.FrameLayout {
    public CoordinatorLayout(android.content.Context context) {
        super(context);
    }
}
