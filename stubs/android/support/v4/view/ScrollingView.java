/* Stand-in for the old support library class that io.github.scwang90:refresh-layout-kernel:2.1.0 still names (the support library is not served on Maven Central): the androidx interface under its old name. */
package android.support.v4.view;

public interface ScrollingView extends androidx.core.view.ScrollingView {
}
