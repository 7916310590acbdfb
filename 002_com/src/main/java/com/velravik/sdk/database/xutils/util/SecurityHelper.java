/*
 * Encrypts and decrypts strings with AES-GCM, using a 256-bit key wrapped by an RSA pair in the
 * Android keystore. Building the singleton loads the keystore and creates the RSA pair under a
 * fixed alias if it is absent. It then generates a random AES key and 12-byte IV and hands them to
 * OtherInfoHelper, which keeps them only if none are stored yet. Each encrypt or decrypt call
 * checks SecurityDataCache first. On a miss it reads the stored IV and wrapped key back and
 * unwraps the key with the RSA private key.
 */
package com.velravik.sdk.database.xutils.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.spec.MGF1ParameterSpec;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

public class SecurityHelper {

    private static final String KEYSTORE_PROVIDER = "AndroidKeyStore";
    private static final String KEYSTORE_ALIAS = "KEYSTORE_HW_DB";
    private static final String RSA_MODE = "RSA/ECB/OAEPPadding";
    private static final String AES_MODE = "AES/GCM/NoPadding";

    private KeyStore keyStore;
    private static volatile SecurityHelper instance;

    public static SecurityHelper getInstance(Context context) throws Exception {
        if (instance == null) {
            synchronized (SecurityHelper.class) {
                if (instance == null) {
                    instance = new SecurityHelper(context);
                }
            }
        }
        return instance;
    }

    private SecurityHelper(Context context) throws Exception {
        keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
        // load(null) must run before any entry lookup. genAESKey runs on every construction, but
        // its values are dropped once a key and IV are stored.
        keyStore.load(null);
        if (!isKeyStoreExist(keyStore)) {
            genKeyStoreKey(context);
        }
        genAESKey();
    }

    private void genKeyStoreKey(Context context) throws Exception {
        // From API 23 the KeyGenParameterSpec builder is used; older releases take
        // KeyPairGeneratorSpec, which needs a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            generateRSAKeyAboveApi23();
        } else {
            generateRSAKeyBelowApi23(context);
        }
    }

    /**
     * Any keystore exception, or a NullPointerException, counts as no entry, so the constructor
     * then generates a new pair under the alias.
     */
    private boolean isKeyStoreExist(KeyStore keyStore) {
        try {
            KeyStore.Entry entry = keyStore.getEntry(KEYSTORE_ALIAS, null);
            return entry != null;
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnrecoverableEntryException e) {
            e.printStackTrace();
        } catch (NullPointerException e){
            return false;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void generateRSAKeyAboveApi23() throws Exception{
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEYSTORE_PROVIDER);
        // Restricting the key to OAEP padding with SHA-256 or SHA-512 digests matches the SHA-256
        // OAEP digest used in encryptRSA and decryptRSA.
        keyPairGenerator.initialize(new KeyGenParameterSpec.Builder(KEYSTORE_ALIAS, KeyProperties.PURPOSE_DECRYPT|KeyProperties.PURPOSE_ENCRYPT)
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                .build());
        keyPairGenerator.generateKeyPair();
    }

    @SuppressWarnings("deprecation")
    private void generateRSAKeyBelowApi23(Context context) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // The self-signed certificate is valid for 30 years from now.
        end.add(Calendar.YEAR, 30);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(KEYSTORE_ALIAS)
                .setSubject(new X500Principal("CN=" + KEYSTORE_ALIAS))
                .setSerialNumber(BigInteger.TEN)
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEYSTORE_PROVIDER);
        keyPairGenerator.initialize(spec);
        keyPairGenerator.generateKeyPair();
    }


    private void genAESKey() throws Exception{
        byte[] aesKey = new byte[32];//生成256位的AES密钥
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(aesKey);
        // 12 bytes is the standard GCM nonce length. Base64.DEFAULT ends the string with a
        // newline, giving 17 characters.
        byte[] iv = secureRandom.generateSeed(12);
        OtherInfoHelper.setIV(Base64.encodeToString(iv, Base64.DEFAULT));
        // Only the RSA-wrapped Base64 form of the AES key is handed on for storage.
        String encryptedKeyB64 = encryptRSA(aesKey);
        OtherInfoHelper.setAESKey(encryptedKeyB64);
    }


    private String encryptRSA(byte[] aesKey) throws Exception{
        PublicKey publicKey = keyStore.getCertificate(KEYSTORE_ALIAS).getPublicKey();
        Cipher cipher = Cipher.getInstance(RSA_MODE);
        // decryptRSA must use exactly these OAEP parameters, SHA-256 with MGF1 over SHA-1, or
        // unwrapping fails.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
        byte[] encryptedAESKey = cipher.doFinal(aesKey);
        return Base64.encodeToString(encryptedAESKey, Base64.DEFAULT);
    }

    private byte[] decryptRSA(String encryptedKey) throws Exception{
        PrivateKey privateKey = (PrivateKey)keyStore.getKey(KEYSTORE_ALIAS, null);
        Cipher cipher = Cipher.getInstance(RSA_MODE);
        cipher.init(Cipher.DECRYPT_MODE, privateKey, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
        byte[] aesKey = cipher.doFinal(Base64.decode(encryptedKey, Base64.DEFAULT));
        return aesKey;
    }


    public String encryptAES(String data) throws Exception{
        // Empty input returns "" without touching the cipher.
        if (TextUtils.isEmpty(data)) return "";
        String encrypted = SecurityDataCache.getInstance().get(data);
        // The key and IV are the same for every call, so a plaintext always yields the same Base64
        // text, and a cached entry equals what the cipher would return.
        if (!TextUtils.isEmpty(encrypted)) return encrypted;
        Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.ENCRYPT_MODE, getAESKey(), new IvParameterSpec(getIV()));
        // This getBytes and the new String in decryptAES both use the platform default charset.
        byte[] encryptedBytes = cipher.doFinal(data.getBytes());
        encrypted = Base64.encodeToString(encryptedBytes,Base64.DEFAULT);
        // Caching both directions lets decryptAES return this plaintext for the ciphertext without
        // decrypting.
        SecurityDataCache.getInstance().put(data, encrypted);
        return encrypted;
    }

    public String decryptAES(String encrypted) throws Exception {
        if (TextUtils.isEmpty(encrypted)) return "";
        String data = SecurityDataCache.getInstance().get(encrypted);
        // A hit skips Base64 decoding and the GCM tag check; a miss decrypts without adding the
        // result to the cache.
        if (!TextUtils.isEmpty(data)) return data;
        byte[] bytesEncrypted = Base64.decode(encrypted.getBytes(), Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(AES_MODE);
        cipher.init(Cipher.DECRYPT_MODE, getAESKey(), new IvParameterSpec(getIV()));
        byte[] originBytes = cipher.doFinal(bytesEncrypted);
        return new String(originBytes);
    }

    private SecretKeySpec getAESKey() throws Exception{
        long start = System.currentTimeMillis();

        String encryptKey =  OtherInfoHelper.getAESKey();
        // The cache is keyed by the wrapped key string, so the keystore unwrap runs once per
        // process for a given stored key.
        byte[] key = SecurityDataCache.getInstance().getKey(encryptKey);
        if (key == null) {
            key = decryptRSA(encryptKey);
            SecurityDataCache.getInstance().putKey(encryptKey, key);
        }
        SecretKeySpec keySpec =  new SecretKeySpec(key, AES_MODE);

        return keySpec;
    }

    private byte[] getIV(){
        String ivStr = OtherInfoHelper.getIV();
        // Decoding skips the trailing newline left by Base64.DEFAULT, giving back the 12 IV bytes.
        byte[] iv = Base64.decode(ivStr, Base64.DEFAULT);
        return iv;
    }

}
