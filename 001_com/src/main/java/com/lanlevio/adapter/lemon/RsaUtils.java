/*
 * RSA helpers built on OAEP padding with SHA-256 and MGF1. They generate 2048-bit key pairs,
 * encrypt with an X.509-encoded public key, decrypt with a PKCS#8-encoded private key and parse a
 * Base64 or PEM public key. The encrypt and decrypt helpers catch every exception and return null,
 * while generateKeyPair and parsePublicKey let exceptions reach the caller.
 */
package com.lanlevio.adapter.lemon;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
    /**
     * For a 2048-bit key this padding limits each doFinal plaintext to 256 - 2*32 - 2 = 190 bytes.
     */
    public static final String TRANSFORMATION = "RSA/ECB/OAEPwithSHA-256andMGF1Padding";
    public static final String ALGORITHM = "RSA";

    public static KeyPair generateKeyPair() throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(ALGORITHM);
        generator.initialize(2048);
        return generator.genKeyPair();
    }

    /**
     * Returns null for a malformed key, a wrong padding, or ciphertext made with another key, so
     * callers must check for null.
     */
    public static byte[] decryptWithPrivateKey(byte[] data, byte[] KeyData) {
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(KeyData);
            PrivateKey privateKey = KeyFactory.getInstance(ALGORITHM).generatePrivate(keySpec);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null on any failure, including input longer than the padding allows, for example
     * more than 190 bytes under a 2048-bit key.
     */
    public static  byte[] encryptWithPublicKey(byte[] data, byte[] KeyData) {
        try {
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(KeyData);
            PublicKey publicKey = KeyFactory.getInstance(ALGORITHM).generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static PublicKey parsePublicKey(String keyBase64) throws Exception {
        String publicKeyStr;
        // Removes either PEM marker when present; the remaining text, line breaks included, is
        // passed to the Base64 decoder.
        if (keyBase64.contains("-----BEGIN PUBLIC KEY-----") || keyBase64.contains("-----END PUBLIC KEY-----")) {
            publicKeyStr = keyBase64.replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", "");
        } else {
            publicKeyStr = keyBase64;
        }

        // Base64解码
        byte[] publicKeyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);

        return keyFactory.generatePublic(keySpec);
    }
}
