package com.velravik.sdk.errorcode.db;

/**
 * One cached error code text, stored by ErrorCodePortDb.
 */
public class ErrorCodeBean {

    private int id;
    private int codeNum;
    private String codeString;
    private int codeType;
    private String languageType;

    public int getCodeNum() {
        return codeNum;
    }

    public void setCodeNum(int codeNum) {
        this.codeNum = codeNum;
    }

    public String getCodeString() {
        return codeString;
    }

    public void setCodeString(String codeString) {
        this.codeString = codeString;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public String getLanguageType() {
        return languageType;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }
}
