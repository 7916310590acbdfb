/*
 * Encodes a thermostat schedule as a ten-byte frame and decodes it back. The frame holds minute of
 * day, repeat byte, power action, mode and fan speed, then two temperatures, each split into a
 * whole-degree byte and a tenths byte. Encoding substitutes AUTO for a null mode or speed and 0
 * for any action other than ON, so a round trip need not return the values that were set.
 */
package com.velravik.sdk.iotdevice.func.entity;

import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.WindSpeed;
import com.velravik.sdk.platform.constant.device.PowerStatus;

import java.math.BigDecimal;

public class TemperatureTimeTask extends AbstractTimeTask {

    private PowerStatus taskAction; //on / off
    private Mode mode; //模式
    private WindSpeed speed; //风速
    private float temperature1;
    private float temperature2;

    @Override
    public byte[] convertThisToBytes() {

        byte[] datas = new byte[lengthOfData()];


        datas[0] = (byte) ((minutesOfDay >> 8) & 0xff);
        datas[1] = (byte) (minutesOfDay & 0xff);
        datas[2] = repeatToByte();
        // Null and every non-ON status both send 0x00.
        datas[3] = getTaskAction() == PowerStatus.ON? (byte) 0x01: 0x00; //on / off
        datas[4] = (byte) (getMode() !=null ? getMode(): Mode.AUTO).getValue();//模式
        datas[5] = (byte) (getSpeed() != null ? getSpeed() : WindSpeed.AUTO).getValue(); //风速

        // 温度: 整数部分一个字节, 小数部分(一位)一个字节
        int temperatureInt1 = (int) (temperature1);
        // The tenths digit is truncated, not rounded, from the float's shortest decimal form:
        // 25.5 gives bytes 25 and 5.
        float temperatureFloat1 = (temperature1 - temperatureInt1);
        // Whole degrees are truncated toward zero and only their low 8 bits are kept.
        datas[6] = (byte) (temperatureInt1);
        // BigDecimal built from Float.toString works on the printed decimal form: 22.3f becomes
        // 22.3, moved one place is 223, and minus 220 leaves tenths byte 3.
        datas[7] = (byte) (new BigDecimal(Float.toString(temperature1)).movePointRight(1).intValue() - temperatureInt1 * 10);

        int temperatureInt2 = (int) (temperature2);
        float temperatureFloat2 = (temperature2 - temperatureInt2);
        // The second temperature uses the same whole-degree and tenths layout in bytes 8 and 9.
        datas[8] = (byte) (temperatureInt2);
        datas[9] = (byte) (new BigDecimal(Float.toString(temperature2)).movePointRight(1).intValue() - temperatureInt2 * 10);

        return datas;
    }

    @Override
    public void parseBytesToTask(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("get null bytes");
        }
        // The frame must be exactly 10 bytes; any other length is ignored.
        if (bytes.length == lengthOfData()) {
            handleByteTime(bytes[0], bytes[1]);
            handleByteRepeat(bytes[2]);
            handleByteAction(bytes[3]);
            handleByteMode(bytes[4]);
            handleByteSpeed(bytes[5]);

            handleByteTemperature1(bytes[6], bytes[7]);
            handleByteTemperature2(bytes[8], bytes[9]);

        }
    }

    /**
     * Both bytes are read unsigned and the tenths byte is taken modulo 10, so bytes 22 and 13 give
     * 22 + 0.3, about 22.3. Results lie between 0.0 and 255.9.
     */
    private void handleByteTemperature1(byte temperatureByteInt1,byte temperatureByteFloat1) {
        float tempFloat1 = ((int) temperatureByteFloat1 & 0x000000ff)%10;
        float tempInt1 = ((int) temperatureByteInt1 & 0x000000ff);
        setTemperature1(tempInt1 + (tempFloat1/10));
    }

    private void handleByteTemperature2(byte temperatureByteInt2,byte temperatureByteFloat2){
        float tempFloat2 = ((int) temperatureByteFloat2 & 0x000000ff)%10;
        float tempInt2 = ((int) temperatureByteInt2 & 0x000000ff);
        setTemperature2(tempInt2 + (tempFloat2/10));
    }

    /**
     * The unsigned code from 0 to 255 goes to WindSpeed.getWindSpeed, which decides what an
     * unknown code yields.
     */
    private void handleByteSpeed(byte byteSpeed) {
        setSpeed(WindSpeed.getWindSpeed((int) byteSpeed & 0x000000ff));
    }

    /**
     * The unsigned code goes to Mode.getMode in the same way.
     */
    private void handleByteMode(byte byteMode) {
        setMode(Mode.getMode((int) byteMode & 0x000000ff));
    }

    /**
     * Only bit 0 decides ON or OFF.
     */
    private void handleByteAction(byte b) {
        if ((b & 1) != 0) {
            setTaskAction(PowerStatus.ON);
        } else {
            setTaskAction(PowerStatus.OFF);
        }
    }


    public Mode getMode() {
        return mode;
    }

    public WindSpeed getSpeed() {
        return speed;
    }

    public PowerStatus getTaskAction() {
        return taskAction;
    }



    public float getTemperature1() {
        return temperature1;
    }

    public float getTemperature2() {
        return temperature2;
    }

    @Override
    public int lengthOfData() {
        // Two time bytes, the repeat, action, mode and speed bytes, and two bytes for each
        // temperature.
        return 10;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setSpeed(WindSpeed speed) {
        this.speed = speed;
    }

    public void setTaskAction(PowerStatus taskAction) {
        this.taskAction = taskAction;
    }

    public void setTemperature1(float temperature1) {
        this.temperature1 = temperature1;
    }

    public void setTemperature2(float temperature2) {
        this.temperature2 = temperature2;
    }
}
