/*
 * Base class for turning an ErrorCode into display text; it keeps the Android Context that
 * subclasses can use when building that text.
 */
package com.velravik.sdk.errorcode.parser;

import android.content.Context;

import com.velravik.sdk.errorcode.db.ErrorCode;

public abstract class ErrorCodeParser {
    protected Context mContext;

    public ErrorCodeParser(Context context) {
        mContext = context;
    }

    abstract public String getString(ErrorCode errorCode);
}
