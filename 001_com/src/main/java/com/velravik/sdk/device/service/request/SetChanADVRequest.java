/*
 * Describes a channel layout for one channel: matrix x and y sizes plus a list of channel numbers
 * and its count. checkNull flags a missing list.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

import java.util.Arrays;

public class SetChanADVRequest extends BaseCmdRequest {


    /**
     * .ch_no:             INT,			// 通道号, 0-6
     */
    int ch_no;

    /**
     * .matrix_x:          INT,			// 矩阵x
     */
    int matrix_x;

    /**
     * .matrix_y:          INT				// 矩阵y
     */
    int matrix_y;

    /**
     * .chans_count:       INT,
     */
    int chans_count;

    /**
     * .chans:             INT[]
     */
    int[] chans;

    /**
     * Arrays.toString prints each entry, or "null" when chans is unset.
     */
    @Override public String toString() {
        return "SetChanADVRequest{" +
                "ch_no=" + ch_no +
                ", matrix_x=" + matrix_x +
                ", matrix_y=" + matrix_y +
                ", chans_count=" + chans_count +
                ", chans=" + Arrays.toString(chans) +
                '}';
    }

    /**
     * Only chans is checked; the matrix sizes and count default to 0.
     */
    @Override
    public boolean checkNull() {
        return chans == null;
    }

    public int getCh_no() {
        return ch_no;
    }

    public int[] getChans() {
        return chans;
    }

    public int getChans_count() {
        return chans_count;
    }

    public int getMatrix_x() {
        return matrix_x;
    }

    public int getMatrix_y() {
        return matrix_y;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    /**
     * Keeps the caller's array; chans_count is set separately and is not derived from the array's
     * length.
     */
    public void setChans(int[] chans) {
        this.chans = chans;
    }

    /**
     * Stored as given, with no check against chans.length.
     */
    public void setChans_count(int chans_count) {
        this.chans_count = chans_count;
    }

    public void setMatrix_x(int matrix_x) {
        this.matrix_x = matrix_x;
    }

    public void setMatrix_y(int matrix_y) {
        this.matrix_y = matrix_y;
    }
}
