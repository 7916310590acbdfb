/* Stand-in for ZBar's Config constants (net.sourceforge.zbar; native ZBar is not served on Maven Central). */
package net.sourceforge.zbar;

public class Config {
    public static final int ENABLE = 0;
    public static final int X_DENSITY = 256;
    public static final int Y_DENSITY = 257;
}
