/*
 * Produces a persistent random secret string protected by an RSA key pair in the Android Keystore.
 * On first use, or when the key or the stored text is missing, obtain generates a key pair and a
 * random number string. It encrypts that string with the public key and saves the Base64
 * ciphertext in SharedPreferences. Every call returns the text decrypted with the private key. The
 * singleton keeps the loaded KeyStore and the first Context passed in. clearRsaText removes the
 * ciphertext, so the next obtain regenerates both the key and the value.
 */
package com.velravik.sdk.device.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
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
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.security.auth.x500.X500Principal;

public class SecurityHelper {
    private static final String RSA_MODE = "RSA/ECB/OAEPPadding";
    private static final String KEYSTORE_ALIAS = "KEYSTORE_GARVIZA_DB";
    private static final String KEYSTORE_PROVIDER = "AndroidKeyStore";

    /**
     * volatile together with the double-checked lock in getInstance makes other threads see only a
     * fully constructed instance. Contexts passed to later calls are ignored.
     */
    private static volatile SecurityHelper instance;
    private KeyStore keyStore;
    private Context mContext;

    private SecurityHelper(Context cxt) throws Exception{
        keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER);
        // A KeyStore must be loaded before any entry can be read, and AndroidKeyStore takes a null
        // parameter here.
        keyStore.load(null);
        mContext = cxt;
    }

    public static SecurityHelper getInstance(Context cxt) throws Exception{
        if (instance == null) {
            synchronized (SecurityHelper.class) {
                if (instance == null) {
                    instance = new SecurityHelper(cxt);
                }
            }
        }
        return instance;
    }

    public String obtain() throws Exception {
        // The key and the ciphertext are regenerated together because a new key pair under the
        // same alias replaces the old one, so any earlier ciphertext could no longer be decrypted.
        boolean genNewKey = !isKeyStoreExist(keyStore) || TextUtils.isEmpty(getRsaText());//false，无须生产

        if (genNewKey) {
            genKeyStoreKey(mContext);
            // Masking the sign bit keeps the number non-negative, so the plaintext is 1 to 19
            // ASCII digits.
            byte[] encryptArrays = String.valueOf(new SecureRandom().nextLong() & Long.MAX_VALUE).getBytes();//生成
            saveRsaText(encryptRSA(encryptArrays));
            return new String(decryptRSA(getRsaText()));
        }

        return new String(decryptRSA(getRsaText()));
    }

    private void saveRsaText(String text) {
        // Mode 0 is a private preferences file, and commit writes synchronously before returning.
        SharedPreferences spPreferences = mContext.getSharedPreferences("cookieEuc", 0);
        SharedPreferences.Editor editor = spPreferences.edit();
        editor.putString("cookies", text);
        editor.commit();
    }

    private String getRsaText() {
        SharedPreferences spPreferences = mContext.getSharedPreferences("cookieEuc", 0);
        return spPreferences.getString("cookies", "");
    }

    public void clearRsaText() {
        SharedPreferences spPreferences = mContext.getSharedPreferences("cookieEuc", 0);
        spPreferences.edit().remove("cookies").commit();
    }

    private void genKeyStoreKey(Context cxt) throws Exception{
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            generateRSAKeyAboveApi23();
        } else {
            generateRSAKeyBelowApi23(cxt);
        }
    }

    private boolean isKeyStoreExist(KeyStore keyStore) {
        try {
            // getEntry returns null when the alias is absent. Each caught exception also counts as
            // absent, which makes obtain generate a new key.
            return null != keyStore.getEntry(KEYSTORE_ALIAS, null);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnrecoverableEntryException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            // treated as a missing entry
        }

        return false;
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void generateRSAKeyAboveApi23() throws Exception {
        KeyPairGenerator kpg;
        kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEYSTORE_PROVIDER);
        // The key allows only OAEP padding with SHA-256 or SHA-512 digests, and encryptRSA and
        // decryptRSA request SHA-256.
        KeyGenParameterSpec params = new KeyGenParameterSpec.Builder(
                KEYSTORE_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                .build();
        kpg.initialize(params);
        kpg.generateKeyPair();
    }


    @SuppressWarnings("deprecation")
    private void generateRSAKeyBelowApi23(Context cxt) throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 30);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(cxt)
                .setAlias(KEYSTORE_ALIAS)
                .setSubject(new X500Principal("CN=" + KEYSTORE_ALIAS))
                .setSerialNumber(BigInteger.TEN)
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, KEYSTORE_PROVIDER);
        kpg.initialize(spec);
        kpg.generateKeyPair();
    }

    private String encryptRSA(byte[] input) throws Exception {
        // The public key comes from the alias's certificate. encryptRSA and decryptRSA must build
        // identical OAEP parameters, or doFinal fails when decrypting.
        PublicKey publicKey = keyStore.getCertificate(KEYSTORE_ALIAS).getPublicKey();
        Cipher cipher = Cipher.getInstance(RSA_MODE);
        OAEPParameterSpec spec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, spec);
        return Base64.encodeToString(cipher.doFinal(input), Base64.DEFAULT);
    }

    private byte[] decryptRSA(String base64EncryptedStr) throws Exception {
        // The Keystore private key is read with a null password, because AndroidKeyStore entries
        // take none.
        PrivateKey privateKey = (PrivateKey) keyStore.getKey(KEYSTORE_ALIAS, null);
        Cipher cipher = Cipher.getInstance(RSA_MODE);
        OAEPParameterSpec spec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
        cipher.init(Cipher.DECRYPT_MODE, privateKey, spec);
        return cipher.doFinal(Base64.decode(base64EncryptedStr, Base64.DEFAULT));
    }
}
