/*
 * Holds a byte array together with a declared size. The size is stored separately and never
 * checked against bytes.length. checkNull reports true only when the array itself is null.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.util.CheckNullAble;

import java.util.Arrays;

public class SecKey implements CheckNullAble {
    int size;
    byte[] bytes;

    @Override
    public String toString() {
        return "SecKey{" +
                "size=" + size +
                ", bytes=" + Arrays.toString(bytes) +
                '}';
    }

    @Override
    public boolean checkNull() {
        // An empty array still counts as present; only a null reference makes this true, and size
        // plays no part in the result.
        return bytes == null;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getSize() {
        return size;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
