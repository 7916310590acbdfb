/*
 * Turns numeric error codes into localized messages through a process-wide singleton. getInstance
 * lazily builds it from the AppContextProvider context, while init builds a fresh one from a given
 * context and replaces any existing instance. Each lookup method lazily creates its own
 * CodeParserCDF and asks it for the text of an ErrorCode holding the number, a language and a code
 * type. The language comes from the system locale when following the system, otherwise from
 * mDefaultLanguageType. An empty result becomes PlatformError followed by the number.
 */
package com.velravik.sdk.errorcode;

import android.content.Context;
import android.text.TextUtils;

import com.lanlevio.adapter.lemon.AppContextProvider;
import com.velravik.sdk.errorcode.db.ErrorCode;
import com.velravik.sdk.errorcode.parser.CodeParserCDF;
import com.velravik.sdk.errorcode.parser.ErrorCodeParser;

/**
 * 错误码管理器
 */

public class ErrorCodeManager {
    /**
     * Overwritten on each lookup while following the system language.
     */
    private String mCurrentLanguageType;

    /**
     * When true, each lookup reads the current system locale, so a locale change applies to the
     * next message with no call here.
     */
    public boolean isFollowSystemLanguage = true;

    public String mDefaultLanguageType = "en";

    private Context context;

    /**
     * Set only by init; the instance itself works from the context field.
     */
    private static Context mContext;

    /**
     * Each parser is created lazily with double-checked locking, and volatile makes a fully built
     * parser visible to other threads.
     */
    private volatile ErrorCodeParser mDeviceParser;

    private volatile ErrorCodeParser mPlatformParser;

    private volatile ErrorCodeParser mSDKParser;

    private volatile ErrorCodeParser mOtherParser;

    private volatile static ErrorCodeManager manager;

    private ErrorCodeManager(Context context) {
        this.context = context;
    }

    private ErrorCode getErrorCode(int codeNum) {
        ErrorCode errorCode = new ErrorCode();
        if (isFollowSystemLanguage) {
            // getLanguage gives only the language code without a region, e.g. en or zh.
            mCurrentLanguageType = context.getResources().getConfiguration().locale.getLanguage();
            errorCode.setLanguageType(mCurrentLanguageType);
        } else {
            errorCode.setLanguageType(mDefaultLanguageType);
        }
        errorCode.setCodeNum(codeNum);
        return errorCode;
    }

    public static ErrorCodeManager getInstance() {
        // Double-checked locking on the volatile field gives one instance even when threads race
        // on first use.
        if (manager == null) {
            synchronized (ErrorCodeManager.class) {
                if (manager == null) {
                    Context context = AppContextProvider.getInstance().getContext();
                    if (context == null) {
                        // Fails fast when AppContextProvider has no context yet, before any
                        // instance is stored.
                        throw new IllegalStateException("context is null");
                    }
                    manager = new ErrorCodeManager(context);
                }
            }
        }
        return manager;
    }

    public static void init(Context context) {
        if (context == null) {
            throw new IllegalStateException("context is null");
        }
        mContext = context;
        // Replaces any existing instance without locking, so parsers built by the old instance are
        // not carried over.
        manager = new ErrorCodeManager(mContext);
    }

    private String returnResult(int codeNum, String string) {
        // For example, code 1001 with no text gives PlatformError: 1001, whatever the code type.
        if (TextUtils.isEmpty(string)) {
            return "PlatformError: " + codeNum;
        }
        return string;
    }

    public String getDeviceErrorCodeString(int codeNum) {
        if (mDeviceParser == null) {
            synchronized (this) {
                if (mDeviceParser == null) {
                    mDeviceParser = new CodeParserCDF(context);
                }
            }
        }
        ErrorCode errorCode = getErrorCode(codeNum);
        errorCode.setCodeType(ErrorCode.CodeType.DEVICE);
        return returnResult(codeNum, mDeviceParser.getString(errorCode));
    }

    public String getOtherErrorCodeString(int codeNum) {
        if (mOtherParser == null) {
            synchronized (this) {
                if (mOtherParser == null) {
                    mOtherParser = new CodeParserCDF(context);
                }
            }
        }
        ErrorCode errorCode = getErrorCode(codeNum);
        errorCode.setCodeType(ErrorCode.CodeType.OTHER);
        return returnResult(codeNum, mOtherParser.getString(errorCode));
    }

    public String getPlatformErrorCodeString(int codeNum) {
        if (mPlatformParser == null) {
            synchronized (this) {
                if (mPlatformParser == null) {
                    mPlatformParser = new CodeParserCDF(context);
                }
            }
        }
        ErrorCode errorCode = getErrorCode(codeNum);
        errorCode.setCodeType(ErrorCode.CodeType.PLATFORM);
        return returnResult(codeNum, mPlatformParser.getString(errorCode));
    }

    public String getSDKErrorCodeString(int codeNum) {
        // Unlike the other lookups, the SDK parser is built from the provider's current context
        // rather than from the context held by this instance.
        Context context = AppContextProvider.getInstance().getContext();
        if (mSDKParser == null) {
            synchronized (this) {
                if (mSDKParser == null) {
                    mSDKParser = new CodeParserCDF(context);
                }
            }
        }
        ErrorCode errorCode = getErrorCode(codeNum);
        errorCode.setCodeType(ErrorCode.CodeType.SDK);
        return returnResult(codeNum, mSDKParser.getString(errorCode));
    }

    public String getDefaultLanguageType() {
        return mDefaultLanguageType;
    }

    public boolean isFollowSystemLanguage() {
        return isFollowSystemLanguage;
    }

    public void setDefaultLanguageType(String defaultLanguageType) {
        // Used only while isFollowSystemLanguage is false.
        this.mDefaultLanguageType = defaultLanguageType;
    }

    public void setIsFollowSystemLanguage(boolean isFollowSystemLanguage) {
        this.isFollowSystemLanguage = isFollowSystemLanguage;
    }
}
