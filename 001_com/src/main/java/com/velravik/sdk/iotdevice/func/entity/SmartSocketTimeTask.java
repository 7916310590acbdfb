/*
 * Encodes a socket schedule as a five-byte frame of minute of day, repeat byte, power action and
 * outlet index, and decodes the same frame back. Frames of any other length are ignored.
 */
package com.velravik.sdk.iotdevice.func.entity;

import com.velravik.sdk.platform.constant.device.PowerStatus;

public class SmartSocketTimeTask extends AbstractTimeTask {

    public static final int BYTE_DATA_LENGTH = 5;

    private PowerStatus taskAction; //on / off
    private int whichItem; //哪路


    @Override
    public byte[] convertThisToBytes() {

        byte[] datas = new byte[lengthOfData()];


        datas[0] = (byte) ((minutesOfDay>>8)&0xff);
        datas[1] = (byte) (minutesOfDay & 0xff);
        datas[2] = (byte) (repeatToByte());
        // A null action is sent as 0, which handleByteAction reads back as OFF.
        datas[3] = getTaskAction() != null? (byte) (getTaskAction().intValue()): 0; //on / off
        datas[4] = (byte)(whichItem&0xff); //哪路


        return datas;
    }


    @Override
    public void parseBytesToTask(byte[] bytes) {
        if (bytes == null){
            throw  new NullPointerException("get null bytes");
        }
        if (bytes.length == BYTE_DATA_LENGTH){
            handleByteTime(bytes[0], bytes[1]);

            handleByteRepeat(bytes[2]);

            handleByteAction(bytes[3]);

            handleByteWhichItem(bytes[4]);

        }
    }

    /**
     * The cast sign-extends, so byte 0x80 reads as -128, while convertThisToBytes keeps only the
     * low 8 bits of whichItem.
     */
    private void handleByteWhichItem(byte b) {
        setWhichItem((int) b);
    }

    /**
     * Only bit 0 decides: any odd byte gives ON, any even byte OFF.
     */
    private void handleByteAction(byte b) {
        if ((b & 1) != 0) {
            setTaskAction(PowerStatus.ON);
        } else {
            setTaskAction(PowerStatus.OFF);
        }
    }


    public PowerStatus getTaskAction() {
        return taskAction;
    }


    public int getWhichItem() {
        return whichItem;
    }

    @Override
    public int lengthOfData() {
        return BYTE_DATA_LENGTH;
    }

    public void setTaskAction(PowerStatus taskAction) {
        this.taskAction = taskAction;
    }


    public void setWhichItem(int whichItem) {
        this.whichItem = whichItem;
    }

    @Override
    public String toString() {
        // Appends the socket fields on a new line after the inherited schedule text.
        return super.toString() + "\n" +
                "SmartSocketTimeTask{" +
                "taskAction=" + taskAction +
                ", whichItem=" + whichItem +
                '}';
    }
}
