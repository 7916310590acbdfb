package com.velravik.player.content;

/**
 * The source a player request targets. The constants run in order with the numbers 0 to 5.
 */
public enum DataType {
    /**
     * current device directly
     */
    Device(0),

    /**
     * current channel directly
     */
    Channel(1),

    /**
     * set of multi channel (request video from more than one camera)
     */
    MultiChannel(2),

    /**
     * cloud record file
     */
    Cloud(3),

    /**
     * sd record file
     */
    Sd(4),

    /**
     * local record file
     */
    Local(5);

    private int value;

    DataType(int value) {
    }
}
