/*
 * Packs Wi-Fi credentials and several codes into one length-prefixed byte record, and returns it
 * as Base64 text for a QR code. A constructor stores the strings. generateQrCode turns each string
 * into bytes and writes them in a fixed order, each behind a one-byte length. It then puts a
 * total-length byte and a four-byte checksum slot in front of the record. longToByte8 serves the
 * checksum slot, and binaryToDecimal serves the link-bit byte.
 */
package com.velravik.sdk.device.qrlink;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

public class QrLink {
    private String mSsid;
    private String mPwd;
    private String mCheckCode;
    private String mIsolationCode;
    /**
     * Defaults to empty, so with the four-argument constructor the product section is a single
     * zero length byte.
     */
    private String mProductCode = "";
    /**
     * Eight characters of '0' or '1', read by binaryToDecimal as a binary number and sent as one
     * byte; no method here changes it.
     */
    private String mLinkBitCode = "00000000";
    /**
     * Sent as its eight text characters behind a length byte of 8, not turned into a number.
     */
    private String mBitVersion  = "00000001";

    public QrLink(String ssid, String pwd, String checkCode, String isolationCode) {
        mSsid = ssid;
        mPwd = pwd;
        mCheckCode = checkCode;
        mIsolationCode = isolationCode;
    }

    public QrLink(String ssid, String pwd, String checkCode, String isolationCode, String productCode) {
        mSsid = ssid;
        mPwd = pwd;
        mCheckCode = checkCode;
        mIsolationCode = isolationCode;
        mProductCode = productCode;
    }


    public String generateQrCode() {

        byte[] checkCodeByteLength;
        // getBytes uses the platform default charset (UTF-8 on Android), so lengths count bytes,
        // not characters; a null field throws NullPointerException at this point.
        byte[] checkCodeByte = mCheckCode.getBytes();
        // Every length is a single byte, so only its low eight bits survive: a 300-byte value is
        // recorded as 44, yet all 300 bytes are still copied.
        checkCodeByteLength = new byte[]{(byte) checkCodeByte.length};

        byte[] mPwdByteLength;
        byte[] mPwdByte = mPwd.getBytes();
        mPwdByteLength = new byte[]{(byte) mPwdByte.length};

        byte[] mSsidByteLength;
        byte[] mSsidByte = mSsid.getBytes();
        mSsidByteLength = new byte[]{(byte) mSsidByte.length};


        // The leading version byte and the reserved byte further down are both the constant 1.
        byte[] versionCode = {1};

        byte[] mIsolationCodeLength;
        byte[] mIsolationCodeByte = mIsolationCode.getBytes();
        mIsolationCodeLength = new byte[]{(byte) mIsolationCodeByte.length};

        byte[] mProductCodeByteLength;
        byte[] mProductCodeByte = mProductCode.getBytes();
        mProductCodeByteLength = new byte[]{(byte) mProductCodeByte.length};

        byte[] mLinkBitCodeDecimal;
        // With the default "00000000" this byte is 0.
        mLinkBitCodeDecimal = new byte[]{(byte) binaryToDecimal(mLinkBitCode)};
        byte[] reservedCode = {1};

        byte[] mBitVersionByteLength;
        byte[] mBitVersionByte = mBitVersion.getBytes();
        mBitVersionByteLength = new byte[]{(byte) mBitVersionByte.length};


        //  1     1        ..      1          ..      1         ..     1          ..     1          ..       1         ..     1
        // ver    ssidlen  ssid    pwdlen     pwd   checkcode  len   check     bitversion  length   bitversion reservod reservord

        int length = 1 + 1 + mSsidByte.length + 1 + mPwdByte.length + 1 + checkCodeByte.length +
                1 + mBitVersionByte.length + 1 + 1 + 1 + mIsolationCodeByte.length + 1 + mProductCodeByte.length;
        // Nine one-byte fields plus the variable parts: ssid "Home", pwd "12345678", check "ab",
        // the 8-byte bit version, isolation "x" and an empty product give 9+4+8+2+8+1+0 = 32.
        byte[] byteList = new byte[length];
        // Each copy advances position by the bytes it wrote, so the order of the copies below is
        // the wire order and must match the terms of the length sum.
        int position = 0;
        System.arraycopy(versionCode, 0, byteList, position, versionCode.length);
        position += versionCode.length;
        System.arraycopy(mSsidByteLength, 0, byteList, position, mSsidByteLength.length);
        position += mSsidByteLength.length;
        System.arraycopy(mSsidByte, 0, byteList, position, mSsidByte.length);
        position += mSsidByte.length;
        /*******pwd******/
        System.arraycopy(mPwdByteLength, 0, byteList, position, mPwdByteLength.length);
        position += mPwdByteLength.length;
        System.arraycopy(mPwdByte, 0, byteList, position, mPwdByte.length);
        position += mPwdByte.length;
        /*******checkCode******/
        System.arraycopy(checkCodeByteLength, 0, byteList, position, checkCodeByteLength.length);
        position += checkCodeByteLength.length;
        System.arraycopy(checkCodeByte, 0, byteList, position, checkCodeByte.length);
        position += checkCodeByte.length;
        /*******bit version******/
        System.arraycopy(mBitVersionByteLength, 0, byteList, position, mBitVersionByteLength.length);
        position += mBitVersionByteLength.length;
        System.arraycopy(mBitVersionByte, 0, byteList, position, mBitVersionByte.length);
        position += mBitVersionByte.length;
        /******* reserve ******/
        System.arraycopy(reservedCode, 0, byteList, position, reservedCode.length);
        position += reservedCode.length;
        System.arraycopy(mLinkBitCodeDecimal, 0, byteList, position, mLinkBitCodeDecimal.length);
        position += mLinkBitCodeDecimal.length;
       /*******isolation code, product code******/
       System.arraycopy(mIsolationCodeLength, 0, byteList, position, mIsolationCodeLength.length);
       position += mIsolationCodeLength.length;
       System.arraycopy(mIsolationCodeByte, 0, byteList, position, mIsolationCodeByte.length);
       position += mIsolationCodeByte.length;

       System.arraycopy(mProductCodeByteLength, 0, byteList, position, mProductCodeByteLength.length);
       position += mProductCodeByteLength.length;
       System.arraycopy(mProductCodeByte, 0, byteList, position, mProductCodeByte.length);
       position += mProductCodeByte.length;

        // crc32
        CRC32 crc32 = new CRC32();
        // The checksum covers only the body, not the length byte or the checksum slot that are put
        // in front of it later.
        crc32.update(byteList);
        // 保持4位checkcode
        byte[] tempByte = longToByte8(crc32.getValue());
        byte[] crc32Byte = new byte[4];
        // A CRC32 value fits in 32 bits, so bytes 4 to 7 of the big-endian long hold it and bytes
        // 0 to 3 are always zero.
        System.arraycopy(tempByte, 4, crc32Byte, 0, 4);
        // not open crc32 checkcode
        crc32Byte[0] = (byte) 0;
        crc32Byte[1] = (byte) 0;
        crc32Byte[2] = (byte) 0;
        crc32Byte[3] = (byte) 0;

         //1  4    1     1       ..     1
       //len crc32  ver ssidlen ssid
        byte[] mTotalLengthAdd = new byte[]{(byte) (length + 1 + crc32Byte.length)};
        int totalLength = crc32Byte.length + 1 + length;
        byte[] totalByte = new byte[totalLength];
        position = 0;
        System.arraycopy(mTotalLengthAdd, 0, totalByte, position, mTotalLengthAdd.length);
        position += mTotalLengthAdd.length;
        System.arraycopy(crc32Byte, 0, totalByte, position, crc32Byte.length);
        position += crc32Byte.length;
        System.arraycopy(byteList, 0, totalByte, position, byteList.length);
        // Base64.DEFAULT adds line terminators, so the text ends with a newline.
        return Base64.encodeToString(totalByte, Base64.DEFAULT);
    }

    /**
     * long转byte[]
     */
    public static byte[] longToByte8(long data) {
        long chk = data;
        byte bb[] = new byte[8];
        for (int i = 0; i < bb.length; i++) {
            int offset = i * 8;
            // Big-endian order: i = 0 puts the lowest byte into bb[7], so 0x1234ABCD becomes
            // 0,0,0,0,0x12,0x34,0xAB,0xCD.
            bb[7 - i] = (byte) ((chk >>> offset) & 0xFF);
        }
        return bb;
    }

    /**
     * 二进制转十进制
     */
    private static int binaryToDecimal(String content) {
        // Reads the string as a binary number, most significant digit first: index 0 weighs 128
        // and index 7 weighs 1; characters past index 7 are parsed but add nothing.
        char[] binaryArray = content.toCharArray();
        Map<Integer, Integer> map = new HashMap<>();
        for (int i = 0; i < binaryArray.length; i++) {
            // Any decimal digit is accepted, so a '2' adds twice its weight; a character that is
            // not a digit throws NumberFormatException.
            map.put(i, Integer.parseInt(String.valueOf(binaryArray[i])));
        }

        int decimal = 0;
        for (int i = 0; i < binaryArray.length; i++) {
            Integer tmp = map.get(i);
            // A shorter string fills the high positions first, so "101" gives 128 + 32 = 160,
            // while "00000101" gives 5.
            if (i == 7) {
                decimal += tmp * 1;
            }
            if (i == 6) {
                decimal += tmp * 2 * 1;
            }
            if (i == 5) {
                decimal += tmp * 2 * 2 * 1;
            }
            if (i == 4) {
                decimal += tmp * 2 * 2 * 2 * 1;
            }
            if (i == 3) {
                decimal += tmp * 2 * 2 * 2 * 2 * 1;
            }
            if (i == 2) {
                decimal += tmp * 2 * 2 * 2 * 2 * 2 * 1;
            }
            if (i == 1) {
                decimal += tmp * 2 * 2 * 2 * 2 * 2 * 2 * 1;
            }
            if (i == 0) {
                decimal += tmp * 2 * 2 * 2 * 2 * 2 * 2 * 2 * 1;
            }
        }
        return decimal;
    }
}
