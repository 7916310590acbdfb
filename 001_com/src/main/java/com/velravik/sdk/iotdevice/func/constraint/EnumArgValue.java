/*
 * ArgValue subclass that holds the allowed integer values for an enum argument; the setter stores
 * the list it is given, and the getter returns that same list.
 */
package com.velravik.sdk.iotdevice.func.constraint;

import java.util.List;

/**
 * Enum 值范围类
 */
public class EnumArgValue extends ArgValue {
    /**
     * 枚举范围
     */
    private List<Integer> enumRangeValue;

    public List<Integer> getEnumRangeValue() {
        return enumRangeValue;
    }

    public void setEnumRangeValue(List<Integer> enumRangeValue) {
        this.enumRangeValue = enumRangeValue;
    }

    @Override
    public String toString() {
        // Uses the list's own toString, so a null list prints as "null".
        return "EnumRange [enumRangeValue=" + enumRangeValue + "]";
    }
}
