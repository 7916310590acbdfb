/*
 * Builds a Base64 string for a QR code carrying an SSID, a password, a check code, an isolation
 * code and a product code. generateQrCode packs these fields into length-prefixed byte segments.
 * It puts a total-length byte and a four-byte CRC field in front, then Base64-encodes the result.
 * binaryToDecimal turns the eight-character link bit code into the encoding-type byte, and
 * longToByte8 splits the CRC value into big-endian bytes. Every string field must be non-null
 * before generateQrCode runs, since each one is read with getBytes.
 */
package com.velravik.sdk.device.qrlink;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

public class QrLink {
    //ssid
    private String mSsid;
    //passwd
    private String mPwd;
    private String mCheckCode;
    //隔离码
    private String mIsolationCode;
    //产品型号
    private String mProductCode = "";
    //可变数据：8bit
    private String mLinkBitCode = "00000010";
    //可变数据：8bit
    private String mBitVersion = "00000001";



    public QrLink(String mSsid, String mPwd, String mCheckCode, String mIsolationCode) {
        this.mSsid = mSsid;
        this.mPwd = mPwd;
        this.mCheckCode = mCheckCode;
        this.mIsolationCode = mIsolationCode;
    }


    /**
     * 将二进制转换为十进制
     */
    private static int binaryToDecimal(String binary) {

        char[] ch = binary.toCharArray();
        Map<Integer, Integer> maps = new HashMap<Integer, Integer>();
        int result = 0;

        for(int i = 0; i < ch.length; i++) {
            // Each character must be a decimal digit, or parseInt throws NumberFormatException.
            maps.put(i, Integer.parseInt(String.valueOf(ch[i])));
        }

        // Weight depends on position from the left: index 0 is worth 128 and index 7 is worth 1.
        // Characters past index 7 add nothing, and a shorter string is still weighted from 128
        // down, so "10" gives 128. Example: "00000010" has its only 1 at index 6, giving 2.
        for(int i = 0; i < ch.length; i++) {
            int num = maps.get(i);
            if(i == 7){
                result += (num * 1);
            }
            if(i == 6){
                result += (num * 2);
            }
            if(i == 5){
                result += (num * 2 * 2);
            }
            if(i == 4){
                result += (num * 2 * 2 * 2);
            }
            if(i == 3){
                result += (num * 2 * 2 * 2 * 2);
            }
            if(i == 2){
                result += (num * 2 * 2 * 2 * 2 * 2);
            }
            if(i == 1){
                result += (num * 2 * 2 * 2 * 2 * 2 * 2);
            }
            if(i == 0){
                result += (num * 2 * 2 * 2 * 2 * 2 * 2 * 2);
            }
        }
        return result;
    }

    public QrLink(String mSsid, String mPwd, String mCheckCode, String mIsolationCode, String mProductCode) {
        this.mSsid = mSsid;
        this.mPwd = mPwd;
        this.mCheckCode = mCheckCode;
        this.mIsolationCode = mIsolationCode;
        this.mProductCode = mProductCode;
    }

    /**
     * Writes the most significant byte first, so 0x12345678 becomes 00 00 00 00 12 34 56 78 and a
     * 32-bit CRC lands in bytes 4 to 7.
     */
    public static byte[] longToByte8(long a) {
        byte[] buf = new byte[8];
        for(int i = 0; i < buf.length; i++) {
            int offset = (buf.length - 1 - i) * 8;
            buf[i] = (byte) ((a >>> offset) & 0xFF);
        }
        return buf;
    }


    public String generateQrCode(){


        // getBytes uses the platform default charset. Each length is cast to one byte, so a length
        // above 255 wraps; 300 is stored as 44.
        byte[] data = mCheckCode.getBytes();
        byte[] dataLen = new byte[]{(byte) data.length};

        byte[] wifi_passwd = mPwd.getBytes();
        byte[] wifiPwdLen = new byte[]{(byte) wifi_passwd.length};

        byte[] wifi_ssid = mSsid.getBytes();
        byte[] wifiSsidLen = new byte[]{(byte) wifi_ssid.length};

        byte[] versionV1 = new byte[]{(byte)1};

        byte[] loation_code = mIsolationCode.getBytes();
        byte[] innerCodeLen = new byte[]{(byte) loation_code.length};

        byte[] product_code = mProductCode.getBytes();
        byte[] productCode = new byte[]{(byte) product_code.length};

        byte[] encode_type = new byte[]{(byte)binaryToDecimal(mLinkBitCode)};

        byte[] bindResult = new byte[]{(byte)1};

        byte[] bitVersion = mBitVersion.getBytes();
        byte[] bitVersionLen = new byte[]{(byte) bitVersion.length};

        //数据内容：版本，ssid，密码，授权码，bit版本，绑定结果，编码类型，隔离码长度，隔离码，产品型号长度，产品型号
        byte[] totalData = null;
        // This size must match the copy sequence below: one length byte per variable segment, plus
        // the fixed version, bind-result and encoding-type bytes. Changing one without the other
        // breaks the arraycopy offsets.
        totalData = new byte[1 + 1 + wifi_ssid.length + 1 + wifi_passwd.length + 1 + data.length + 1 + bitVersion.length + 1 + 1 + 1 + loation_code.length + 1 + product_code.length];

        int index = 0;

        System.arraycopy(versionV1, 0, totalData, index, 1);
        index += 1;

        System.arraycopy(wifiSsidLen, 0, totalData, index, 1);
        index += 1;
        System.arraycopy(wifi_ssid, 0, totalData, index, wifi_ssid.length);
        index += wifi_ssid.length;

        System.arraycopy(wifiPwdLen, 0, totalData, index, 1);
        index += 1;
        System.arraycopy(wifi_passwd, 0, totalData, index, wifi_passwd.length);
        index += wifi_passwd.length;

        System.arraycopy(dataLen, 0, totalData, index, 1);
        index += 1;
        System.arraycopy(data, 0, totalData, index, data.length);
        index += data.length;

        System.arraycopy(bitVersionLen, 0, totalData, index, 1);
        index += 1;
        System.arraycopy(bitVersion, 0, totalData, index, bitVersion.length);
        index += bitVersion.length;


        System.arraycopy(bindResult, 0, totalData, index, 1);
        index += 1;

        System.arraycopy(encode_type, 0, totalData, index, 1);
        index += 1;

        System.arraycopy(innerCodeLen, 0, totalData, index, 1);
        index += 1;
        System.arraycopy(loation_code, 0, totalData, index, loation_code.length);
        index += loation_code.length;

        System.arraycopy(productCode, 0, totalData, index, 1);
        index += 1;
        System.arraycopy(product_code, 0, totalData, index, product_code.length);



        //CRC32
        CRC32 crc32 = new CRC32();
        crc32.update(totalData);
        byte[] crc32Src = longToByte8(crc32.getValue());

        byte[] crc32Param = new byte[4];
        // Takes bytes 4 to 7 of the big-endian long, which are the low 32 bits holding the CRC.
        System.arraycopy(crc32Src, 4, crc32Param, 0, crc32Param.length);

        // CRC field is sent as four zero bytes
        crc32Param[0] = 0;
        crc32Param[1] = 0;
        crc32Param[2] = 0;
        crc32Param[3] = 0;

        //数据总长度：CRC 32位(4byte)+长度（1byte）+数据内容总长度
        int dateLength = 4 + 1 + totalData.length;
        byte[] contentLength = new byte[]{(byte) dateLength};

        byte[] mTotalData = new byte[1 + crc32Param.length + totalData.length];
        System.arraycopy(contentLength, 0, mTotalData, 0, 1);
        System.arraycopy(crc32Param, 0, mTotalData, 1, crc32Param.length);
        System.arraycopy(totalData, 0, mTotalData, 5, totalData.length);


        // Base64.DEFAULT wraps long output into lines and ends it with a newline.
        String totalDataBase64 = Base64.encodeToString(mTotalData, Base64.DEFAULT);

        return totalDataBase64;
    }
}
