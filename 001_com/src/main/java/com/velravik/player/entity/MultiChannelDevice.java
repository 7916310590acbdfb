/*
 * Mutable holder that pairs a Device with an int matrix, with plain getters and setters and a
 * readable toString.
 */
package com.velravik.player.entity;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.Arrays;

/***
 * 多通道设备（携带设备和映射矩阵）
 */
public class MultiChannelDevice {


    @Override
    public String toString() {
        // Arrays.deepToString prints nested rows, for example [[1, 2], [3, 4]]; a null matrix
        // prints as "null".
        return "MultiChannelDevice{" +
                "device=" + device +
                ", matrix=" + Arrays.deepToString(matrix) +
                '}';
    }

    public MultiChannelDevice(Device device, int[][] matrix) {
        this.device = device;
        this.matrix = matrix;
    }

    public Device device;

    public int[][] matrix;

    public Device getDevice() {
        return device;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this object.
     */
    public int[][] getMatrix() {
        return matrix;
    }


    public void setDevice(Device device) {
        this.device = device;
    }

    public void setMatrix(int[][] matrix) {
        this.matrix = matrix;
    }
}
