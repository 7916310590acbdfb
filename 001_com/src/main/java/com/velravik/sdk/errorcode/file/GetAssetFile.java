/*
 * Reads error code text from files in the app's assets. listNames picks files whose names start
 * with the code's type and language, and getErrorCode opens one and hands its reader to getResult.
 */
package com.velravik.sdk.errorcode.file;

import android.content.Context;
import android.content.res.AssetManager;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.errorcode.db.ErrorCode;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class GetAssetFile extends GetDirFile {

    @Override
    public String getErrorCode(Context context, String filename,
            ErrorCode errorCode) {

        String errorCodeStr = null;
        try {

            AssetManager assetManager = context.getAssets();
            // An IOException from opening or from getResult is printed, and null is returned,
            // which FileParser treats as a miss.
            InputStream ims = assetManager.open(filename);
            BufferedReader reader = new BufferedReader(new InputStreamReader(ims));
            errorCodeStr = getResult(reader, filename, errorCode);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return errorCodeStr;
    }

    @Override
    public List<String> listNames(String dir, ErrorCode errorCode, Context context) {
        // For SDK and "en" the prefix is ec_sdk_en. startsWith also accepts any longer name that
        // begins with it.
        String fitstNameString = "ec_" + errorCode.getCodeType().toString()
                + "_" + errorCode.getLanguageType();
        String[] names = null;
        List<String> strings = new ArrayList<String>();

        try {
            names = context.getAssets().list(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (names != null) {
            for (String fileName : names) {
                if (fileName.startsWith(fitstNameString)) {
                    Log.d("ErrorCode", "read file " + fileName);
                    // Joining dir and name gives a path AssetManager.open accepts. A failed
                    // listing yields an empty list, not null.
                    strings.add(dir + File.separator + fileName);
                }
            }
        }

        return strings;
    }

}
