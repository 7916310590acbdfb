/*
 * Holds two public strings, cn and en, with no behavior.
 */
package com.velravik.sdk.platform.entity.device;

import java.io.Serializable;

public class ProductName implements Serializable, Cloneable {
    public String cn;
    public String en;
}
