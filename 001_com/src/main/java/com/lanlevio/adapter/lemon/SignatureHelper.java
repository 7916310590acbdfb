/*
 * Declares text encryption, public key access and signature verification over byte arrays.
 */
package com.lanlevio.adapter.lemon;

import java.security.PublicKey;

public interface SignatureHelper {
    String encryptText(String base64EncodedData);

    PublicKey getPublicKey();

    boolean verifySignature(byte[] param1, PublicKey param2, byte[] param3);
}
