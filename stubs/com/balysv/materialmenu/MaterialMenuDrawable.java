/* Stand-in for material-menu's MaterialMenuDrawable (com.balysv, not served on Maven Central): only
 * its icon states are used here. */
package com.balysv.materialmenu;

public class MaterialMenuDrawable {
    public enum IconState {
        BURGER, ARROW
    }
}
