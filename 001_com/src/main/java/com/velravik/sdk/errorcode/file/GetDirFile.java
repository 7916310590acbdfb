package com.velravik.sdk.errorcode.file;

import android.content.Context;

import com.velravik.sdk.errorcode.db.ErrorCode;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;

/**
 * Source of error code files. Each file holds one "code=text" entry per line.
 */
public abstract class GetDirFile {

    public abstract String getErrorCode(Context context, String filename, ErrorCode errorCode);

    public abstract List<String> listNames(String dir, ErrorCode errorCode, Context context);

    protected String getResult(BufferedReader reader, String filename, ErrorCode errorCode) throws IOException {
        try {
            String key = String.valueOf(errorCode.getCodeNum());
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq > 0 && line.substring(0, eq).trim().equals(key)) {
                    return line.substring(eq + 1).trim();
                }
            }
            return null;
        } finally {
            reader.close();
        }
    }
}
