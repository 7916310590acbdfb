/*
 * Encodes a defence schedule as a five-byte frame of start minute, end minute and repeat byte, and
 * decodes the same frame back. It keeps separate start and end minutes and neither writes nor
 * reads the inherited minutesOfDay.
 */
package com.velravik.sdk.iotdevice.func.entity;

public class HubDefenceTimeTask extends AbstractTimeTask {

    public static final int BYTE_DATA_LENGTH = 5;


    protected int startMinutes;
    protected int endMinutes;

    @Override
    public byte[] convertThisToBytes() {

        // Bytes 0-1 and 2-3 are big-endian minute counts, so only the low 16 bits of each value
        // are sent.
        byte[] datas = new byte[lengthOfData()];

        datas[0] = (byte) ((startMinutes >> 8) & 0xff);
        datas[1] = (byte) (startMinutes & 0xff);
        datas[2] = (byte) ((endMinutes >> 8) & 0xff);
        datas[3] = (byte) (endMinutes & 0xff);
        datas[4] = repeatToByte();
        return datas;
    }



    /**
     * The copy receives the same weekdays list object, not a new one, so setExcuteOnce(true) on
     * either task clears both.
     */
    public HubDefenceTimeTask copy() {

        HubDefenceTimeTask task = new HubDefenceTimeTask();

        task.setWeekdays(this.getWeekdays());
        task.setTaskEnable(this.isTaskEnable());
        task.setStartMinutes(this.getStartMinutes());
        task.setEndMinutes(this.getEndMinutes());

        return task;
    }

    @Override
    public void parseBytesToTask(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("get null bytes");
        }

        // Any other length is ignored without error, leaving every field unchanged.
        if (bytes.length == BYTE_DATA_LENGTH) {
            handleByteStartTime(bytes[0], bytes[1]);
            handleByteEndTime(bytes[2], bytes[3]);

            handleByteRepeat(bytes[4]);

        }
    }


    private void handleByteEndTime(byte high, byte low) {

        int lowV = (int) low & 0x000000ff; // low
        int highV = (int) high << 8 & 0x0000ff00; //high

        setEndMinutes(highV | lowV);
    }


    public int getEndMinutes() {
        return endMinutes;
    }

    public int getStartMinutes() {
        return startMinutes;
    }

    public void handleByteStartTime(byte high, byte low) {

        int lowV = (int) low & 0x000000ff; // low
        int highV = (int) high << 8 & 0x0000ff00; //high

        setStartMinutes(highV | lowV);
    }

    @Override
    public int lengthOfData() {
        return BYTE_DATA_LENGTH;
    }


    public void setEndMinutes(int endMinutes) {
        this.endMinutes = endMinutes;
    }

    public void setStartMinutes(int startMinutes) {
        this.startMinutes = startMinutes;
    }


}
