package com.velravik.firmupgrade.util;

import app.HQApplication;

import com.velravik.sdk.utils.MD5Util;

import java.io.File;

/**
 * Names and checks the firmware files that are downloaded to the phone before they are sent to a
 * device. The files live in the app's "firmware" folder.
 */
public class FirmUtil {

    public static String generateFirmFileDir() {
        return new File(HQApplication.get().getFilesDir(), "firmware").getAbsolutePath();
    }

    public static String generateFirmFilePath(String fileName) {
        return generateFirmFileDir() + File.separator + fileName;
    }

    /** One file per firmware version and MD5. */
    public static String generateFirmFileName(String version, String md5) {
        return version + "_" + md5 + ".bin";
    }

    public static boolean checkIfExist(String filePath) {
        return new File(filePath).isFile();
    }

    public static boolean checkFileMd5(String filePath, String md5) {
        String fileMd5 = MD5Util.calculateMD5(new File(filePath));
        return fileMd5 != null && fileMd5.equalsIgnoreCase(md5);
    }

    public static boolean checkFileIfExistAndCorrect(String filePath, String md5) {
        return checkIfExist(filePath) && checkFileMd5(filePath, md5);
    }
}
