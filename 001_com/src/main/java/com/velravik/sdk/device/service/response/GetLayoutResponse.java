/*
 * A command response describing a channel layout. It holds matrix_x and matrix_y dimensions, an
 * array of channel positions with its count, an array of channels in use with its count, and two
 * change markers. Every field has a plain getter and setter, and toString prints them all, with
 * the arrays through Arrays.toString. The counts are stored apart from the arrays, and nothing
 * here checks that they agree.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

import java.util.Arrays;

public class GetLayoutResponse extends BaseCmdResponse {

    /**
     * These are grid dimensions as given. Nothing here requires chans_count to equal matrix_x
     * times matrix_y.
     */
    int matrix_x;
    int matrix_y;
    int chans_count;//通道位置个数
    int[] chans;
    int layout_change;//设备布局是否变化
    /**
     * An int marker stored like layout_change. This class keeps any value without interpreting it.
     */
    int chan_pos_change;
    int use_chs_count;//使用的通道数
    /**
     * Stored apart from use_chs_count, so use_chs.length and the count can differ.
     */
    int[] use_chs;
    @Override
    public String toString() {
        return "GetLayoutResponse{" +
                "matrix_x=" + matrix_x +
                ", matrix_y=" + matrix_y +
                ", chans_count=" + chans_count +
                ", chans=" + Arrays.toString(chans) +
                ", layout_change=" + layout_change +
                ", chan_pos_change=" + chan_pos_change +
                ", use_chs_count=" + use_chs_count +
                ", use_chs=" + Arrays.toString(use_chs) +
                '}';
    }

    public int getChan_pos_change() {
        return chan_pos_change;
    }

    public int[] getChans() {
        return chans;
    }

    public int getChans_count() {
        return chans_count;
    }

    public int getLayout_change() {
        return layout_change;
    }

    public int getMatrix_x() {
        return matrix_x;
    }

    public int getMatrix_y() {
        return matrix_y;
    }

    public int[] getUse_chs() {
        return use_chs;
    }

    public int getUse_chs_count() {
        return use_chs_count;
    }

    public void setChan_pos_change(int chan_pos_change) {
        this.chan_pos_change = chan_pos_change;
    }

    public void setChans(int[] chans) {
        this.chans = chans;
    }

    public void setChans_count(int chans_count) {
        this.chans_count = chans_count;
    }

    public void setLayout_change(int layout_change) {
        this.layout_change = layout_change;
    }

    public void setMatrix_x(int matrix_x) {
        this.matrix_x = matrix_x;
    }

    public void setMatrix_y(int matrix_y) {
        this.matrix_y = matrix_y;
    }

    public void setUse_chs(int[] use_chs) {
        this.use_chs = use_chs;
    }

    public void setUse_chs_count(int use_chs_count) {
        this.use_chs_count = use_chs_count;
    }
}
