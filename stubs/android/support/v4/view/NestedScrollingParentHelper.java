/* Stand-in for the old support library class that io.github.scwang90:refresh-layout-kernel:2.1.0 still names (the support library is not served on Maven Central): the androidx helper under its old name. */
package android.support.v4.view;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(android.view.ViewGroup viewGroup) {
        super(viewGroup);
    }
}
