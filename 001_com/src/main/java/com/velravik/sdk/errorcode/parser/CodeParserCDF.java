/*
 * Resolves an error code's text by trying the memory cache, then the database, then asset files
 * under error_code, creating each parser when first needed. Found text is written into the passed
 * ErrorCode, which is then cached, so the caller's object changes. Later lookups with the same
 * number, type and language then hit the cache. The result is null or empty when every source
 * misses.
 */
package com.velravik.sdk.errorcode.parser;

import android.content.Context;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.errorcode.cache.CacheParser;
import com.velravik.sdk.errorcode.db.DBParser;
import com.velravik.sdk.errorcode.db.ErrorCode;
import com.velravik.sdk.errorcode.file.FileParser;
import com.velravik.sdk.errorcode.file.GetAssetFile;

public class CodeParserCDF extends ErrorCodeParser {

    CacheParser cacheParser;
    ErrorCodeParser dbParser;
    ErrorCodeParser fileParser;

    // Looks up the code in cache, then database, then asset files
    @Override
    public String getString(ErrorCode errorCode) {
        String errorCodeString = null;

        Log.d("ErrorCode",
                " Search " + errorCode.getCodeNum() + " "
                        + errorCode.getLanguageType() + " "
                        + errorCode.getCodeType().getString());

        if (cacheParser == null) {
            synchronized (this) {
                if (cacheParser == null) {
                    cacheParser = new CacheParser(mContext);
                }
            }
        }

        // On a cache hit the later blocks are skipped, so dbParser may still be null. On a miss it
        // exists before the synchronized block uses it.
        errorCodeString = cacheParser.getString(errorCode);
        if (TextUtils.isEmpty(errorCodeString)) {
            if (dbParser == null) {
                synchronized (this) {
                    if (dbParser == null) {
                        dbParser = new DBParser(mContext);
                    }
                }

                // Only the call that creates dbParser queries here. If that misses, the block
                // below queries the database again before falling back to files.
                errorCodeString = dbParser.getString(errorCode);
            }
        }

        synchronized (this) {
            if (TextUtils.isEmpty(errorCodeString)) {

                errorCodeString = dbParser.getString(errorCode);
                if (TextUtils.isEmpty(errorCodeString)) {
                    Log.d("ErrorCode", "getString from db failure");
                    if (fileParser == null && fileParser == null) {
                        fileParser = new FileParser(mContext, "error_code",
                                new GetAssetFile());
                    }
                    errorCodeString = fileParser.getString(errorCode);
                }

            }
        }

        if (!TextUtils.isEmpty(errorCodeString)) {
            errorCode.setCodeString(errorCodeString);
            // The cache keeps this same object, so later changes the caller makes to it also
            // change the cached entry.
            cacheParser.update(errorCode);
        }

        return errorCodeString;
    }

    public CodeParserCDF(Context context) {
        super(context);
    }
}
