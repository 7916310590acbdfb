/*
 * Resolves an error code's text from the table behind ErrorCodePortDb, returning null when no
 * single matching row has non-empty text.
 */
package com.velravik.sdk.errorcode.db;

import android.content.Context;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.errorcode.parser.ErrorCodeParser;

public class DBParser extends ErrorCodeParser {

    @Override
    public String getString(ErrorCode errorCode) {
        // Sets the static context on every call so getInstance cannot throw here; the first call
        // also creates the table.
        ErrorCodePortDb.init(mContext);
        String str = ErrorCodePortDb.getInstance().queryErrorCode(errorCode);
        if (!TextUtils.isEmpty(str)) {
            Log.d("ErrorCode", "get result from DB ：" + errorCode.getCodeNum() + " = " + str);
            return str;
        }

        return null;
    }

    public DBParser(Context context) {
        super(context);
    }
}
