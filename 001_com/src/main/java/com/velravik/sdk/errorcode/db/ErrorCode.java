/*
 * Holds one error code's number, type, language and text. Equality and hashing use only number,
 * type and language, so lookups treat the text as the value being found. The copy constructor
 * copies all four fields.
 */
package com.velravik.sdk.errorcode.db;

/**
 * 全局错误码对象
 */
public class ErrorCode {
    private int codeNum;
    private String codeString;
    private CodeType codeType;
    private String languageType;

    public ErrorCode() {
    }

    @Override
    public int hashCode() {
        // Both codeType and languageType must be set first, or this throws NullPointerException.
        // For example, 5, SDK and "en" give 155 + 17 + "en".hashCode(); int overflow wraps but
        // stays consistent with equals.
        int hash = this.codeNum * 31;
        hash += this.codeType.getInt() * 17;
        hash += this.languageType.hashCode();
        return hash;
    }

    /**
     * 判断存在的依据是languageType codeType codeNum
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object == null) {
            return false;
        } else if (this.getClass() != object.getClass()) {
            return false;
        } else {
            ErrorCode other = (ErrorCode) object;
            // Needs languageType to be non-null on this object. codeType is compared by identity,
            // which is exact for enum constants.
            return this.codeNum != other.getCodeNum() ? false : (this.codeType != other.getCodeType() ? false : this.languageType.equals(other.getLanguageType()));
        }

    }

    public ErrorCode(ErrorCode code) {
        this.setLanguageType(code.getLanguageType());
        this.setCodeNum(code.getCodeNum());
        this.setCodeType(code.getCodeType());
        this.setCodeString(code.getCodeString());
    }

    public int getCodeNum() {
        return this.codeNum;
    }

    public String getCodeString() {
        return this.codeString;
    }

    public CodeType getCodeType() {
        return this.codeType;
    }

    public String getLanguageType() {
        return this.languageType;
    }

    public void setCodeNum(int codeNum) {
        this.codeNum = codeNum;
    }

    public void setCodeString(String codeString) {
        this.codeString = codeString;
    }

    public void setCodeType(CodeType codeType) {
        this.codeType = codeType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    /**
     * val is what the database stores in its codeType column. str is what asset file names and log
     * lines use, through getString or toString.
     */
    public enum CodeType {
        SDK(1, "sdk"),
        PLATFORM(2, "platform"),
        DEVICE(3, "com.velravik.sdk.device"),
        OTHER(4, "other");

        private int val;
        private String str;

        private CodeType(int val, String str) {
            this.val = val;
            this.str = str;
        }

        public int getInt() {
            return this.val;
        }

        public String getString() {
            return this.str;
        }

        @Override
        public String toString() {
            return this.str;
        }
    }
}
