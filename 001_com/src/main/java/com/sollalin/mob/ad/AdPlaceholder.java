/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.sollalin.mob.ad;

public class AdPlaceholder {
}
