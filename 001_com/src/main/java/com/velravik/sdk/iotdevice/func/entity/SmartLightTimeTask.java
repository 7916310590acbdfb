/*
 * Encodes a light schedule as an eight-byte frame of minute of day, repeat byte, power action,
 * brightness and RGB colour. It decodes that frame back through the shared time and repeat helpers
 * plus its own action, brightness and colour readers.
 */
package com.velravik.sdk.iotdevice.func.entity;

import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.extend.LightColor;

public class SmartLightTimeTask extends AbstractTimeTask {

    public static final int BYTE_DATA_LENGTH = 8;

    private PowerStatus taskAction; //on / off
    private long brightness; // 亮度 （1byte）
    private LightColor color;//颜色


    @Override
    public byte[] convertThisToBytes() {

        byte[] datas = new byte[lengthOfData()];


        // Bytes 0 and 1 carry minutesOfDay big-endian, in the order handleByteTime reads them.
        datas[0] = (byte) ((minutesOfDay >> 8) & 0xff);
        datas[1] = (byte) (minutesOfDay & 0xff);
        datas[2] = repeatToByte();
        // A null action is sent as 0, which parsing reads back as OFF.
        datas[3] = getTaskAction() != null ? (byte) (getTaskAction().intValue()) : 0; //on / off
        // Brightness goes out as its low byte, as parsing reads it back.
        datas[4] = (byte) (brightness & 0xffL); //亮度
        // color must be set before encoding. Each channel goes out as its low byte.
        datas[5] = (byte) (getColor().getRed() & 0xffL); //颜色
        datas[6] = (byte) (getColor().getGreen() & 0xffL); //颜色
        datas[7] = (byte) (getColor().getBlue() & 0xffL);//颜色
        return datas;
    }


    @Override
    public void parseBytesToTask(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("get null bytes");
        }
        // A frame of any other length is ignored without error and changes nothing.
        if (bytes.length == BYTE_DATA_LENGTH) {
            handleByteTime(bytes[0], bytes[1]);

            handleByteRepeat(bytes[2]);

            handleByteAction(bytes[3]);
            handleByteBrightness(bytes[4]);
            handleByteColor(bytes[5], bytes[6], bytes[7]);
        }
    }

    /**
     * Only bit 0 counts, so 0x03 gives ON and 0x02 gives OFF.
     */
    private void handleByteAction(byte b) {
        if ((b & 1) != 0) {
            setTaskAction(PowerStatus.ON);
        } else {
            setTaskAction(PowerStatus.OFF);
        }
    }

    /**
     * Masking reads the byte as unsigned, so 0xFF gives 255 rather than -1.
     */
    private void handleByteBrightness(byte b) {

        int bi = (int) b & 0x000000ff;
        setBrightness(bi);

    }

    /**
     * Each channel is masked to 0 to 255, and a new LightColor replaces the old one.
     */
    private void handleByteColor(byte r, byte g, byte b) {
        setColor(new LightColor(
                (int) r & 0xff,
                (int) g & 0xff,
                (int) b & 0xff
        ));
    }

    public long getBrightness() {
        return brightness;
    }

    public LightColor getColor() {
        return color;
    }

    @Override
    public int lengthOfData() {
        return BYTE_DATA_LENGTH;
    }

    public PowerStatus getTaskAction() {
        return taskAction;
    }


    public void setBrightness(long brightness) {
        this.brightness = brightness;
    }

    public void setColor(LightColor color) {
        this.color = color;
    }

    public void setTaskAction(PowerStatus taskAction) {
        this.taskAction = taskAction;
    }



}
