/*
 * Resolves error code text from files. The GetDirFile strategy lists candidate files under mDir
 * for the code, and each is read in list order until one yields non-empty text.
 */
package com.velravik.sdk.errorcode.file;

import android.content.Context;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.errorcode.db.ErrorCode;
import com.velravik.sdk.errorcode.parser.ErrorCodeParser;

import java.util.List;

public class FileParser extends ErrorCodeParser {

    GetDirFile mDirFile;
    String mDir;

    public FileParser(Context context, String dir, GetDirFile dirFile) {
        super(context);
        mDirFile = dirFile;
        mDir = dir;
    }

    @Override
    public String getString(ErrorCode errorCode) {
        List<String> strings = mDirFile.listNames(mDir, errorCode, mContext);
        String str = null;
        if (strings != null) {
            for (String string : strings) {
                str = mDirFile.getErrorCode(mContext, string, errorCode);
                if (!TextUtils.isEmpty(str)) {
                    Log.d("ErrorCode", "get result from file ："
                            + errorCode.getCodeNum() + " = " + str);
                    return str;
                }
            }
        }
        // With no non-empty match, this returns the last file's result, so it can be an empty
        // string rather than null. A null or empty list gives null.
        return str;
    }

}
