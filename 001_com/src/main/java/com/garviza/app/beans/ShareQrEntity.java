/*
 * Mutable holder with public fields for a QR type code and its content string.
 */
package com.garviza.app.beans;

/**
 * 扫描共享的设备获取的Qr数据
 */
public class ShareQrEntity {

    public int qr_type;
    public String qr_content;
}
