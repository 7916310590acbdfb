/*
 * Enumerates source kinds, each constructed with a fixed integer code.
 */
package com.velravik.appplayer.content;

public enum DataType
{
    Device(0), Channel(1), MultiChannel(2), Cloud(3), Sd(4), Local(5);

    private int value;

    DataType(int value)
    {
    }
}
