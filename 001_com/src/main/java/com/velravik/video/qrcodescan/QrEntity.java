/*
 * Holds one QR code's content text and integer type.
 */
package com.velravik.video.qrcodescan;

public class QrEntity {

    public String qr_content;
    public int    qr_type;
}
