/*
 * Maps six integer layout codes, 1 through 6, to their constant names and back, using plain int
 * constants in an abstract class rather than a Java enum. toName and fromName are inverses for the
 * six known values, and toNameOrNull gives the same names as toName but does not throw.
 */
package com.lanlevio.adapter.lemon;

public abstract class LayoutType {
    /**
     * The value for SMALL_IMG.
     */
    public static final int SMALL_IMG = 1;

    /**
     * The value for BIG_IMG.
     */
    public static final int BIG_IMG = 2;

    /**
     * The value for THREE_IMG.
     */
    public static final int THREE_IMG = 3;

    /**
     * The value for PORTRAIT_IMG.
     */
    public static final int PORTRAIT_IMG = 4;

    /**
     * The value for LANDSCAPE_VIDEO.
     */
    public static final int LANDSCAPE_VIDEO = 5;

    /**
     * The value for PORTRAIT_VIDEO.
     */
    public static final int PORTRAIT_VIDEO = 6;

    /**
     * Returns the constant's name for codes 1 to 6; for example, 4 gives "PORTRAIT_IMG".
     */
    public static String toName(int value) {
        switch (value) {
            case SMALL_IMG:
                return "SMALL_IMG";
            case BIG_IMG:
                return "BIG_IMG";
            case THREE_IMG:
                return "THREE_IMG";
            case PORTRAIT_IMG:
                return "PORTRAIT_IMG";
            case LANDSCAPE_VIDEO:
                return "LANDSCAPE_VIDEO";
            case PORTRAIT_VIDEO:
                return "PORTRAIT_VIDEO";
            default:
                // Throwing a null reference raises a NullPointerException, so any code outside 1
                // to 6 ends the call with that exception instead of returning a name.
                throw null;
        }
    }

    public static int fromName(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }

        // The comparisons use exact, case-sensitive equals, so "small_img" or a name with
        // surrounding spaces falls through to the IllegalArgumentException at the end.
        if (name.equals("SMALL_IMG")) {
            return SMALL_IMG;
        }
        if (name.equals("BIG_IMG")) {
            return BIG_IMG;
        }
        if (name.equals("THREE_IMG")) {
            return THREE_IMG;
        }
        if (name.equals("PORTRAIT_IMG")) {
            return PORTRAIT_IMG;
        }
        if (name.equals("LANDSCAPE_VIDEO")) {
            return LANDSCAPE_VIDEO;
        }
        if (name.equals("PORTRAIT_VIDEO")) {
            return PORTRAIT_VIDEO;
        }
        throw new IllegalArgumentException("No enum constant com.mgmobi.render.LayoutResolver.Layout." + name);
    }

    /**
     * Uses the same mapping as toName, but an unknown code takes the default branch and returns a
     * string there instead of throwing.
     */
    public static String toNameOrNull(int value) {
        switch (value) {
            case SMALL_IMG:
                return "SMALL_IMG";
            case BIG_IMG:
                return "BIG_IMG";
            case THREE_IMG:
                return "THREE_IMG";
            case PORTRAIT_IMG:
                return "PORTRAIT_IMG";
            case LANDSCAPE_VIDEO:
                return "LANDSCAPE_VIDEO";
            case PORTRAIT_VIDEO:
                return "PORTRAIT_VIDEO";
            default:
                return "null";
        }
    }
}
