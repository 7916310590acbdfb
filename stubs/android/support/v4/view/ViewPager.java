/* Stand-in for the old support library class that io.github.scwang90:refresh-layout-kernel:2.1.0 still names (the support library is not served on Maven Central): only its type is checked; the app's pagers are androidx ones. */
package android.support.v4.view;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(android.content.Context context) {
        super(context);
    }
}
