/*
 * Pairs an integer type code with an untyped value object.
 */
package com.belvilix.settings.model;

public class DpsType {
    public int type;
    public Object value;
}
