/*
 * Process-wide in-memory lookup for SecurityHelper. One map pairs plaintexts and ciphertexts in
 * both directions, and the other maps a wrapped key string to its unwrapped AES key bytes, so each
 * value is worked out only once.
 */
package com.velravik.sdk.database.xutils.util;

import java.util.HashMap;
import java.util.Map;

public class SecurityDataCache {

    private Map<String, String> securityData = new HashMap<>();
    private Map<String, byte[]> keyCache = new HashMap<>();
    private static SecurityDataCache instance;

    public static SecurityDataCache getInstance() {
        if (instance == null) {
            synchronized (SecurityDataCache.class) {
                if (instance == null) {
                    instance = new SecurityDataCache();
                }
            }
        }
        return instance;
    }

    private SecurityDataCache() {
    }

    public void put(String key, String value) {
        // The reverse entry lets get turn a ciphertext back into its plaintext as well as the
        // other way round.
        securityData.put(key, value);
        securityData.put(value, key);
    }

    public String get(String key) {
        return securityData.get(key);
    }

    public void putKey(String encryptKey, byte[] aesKey){
        keyCache.put(encryptKey, aesKey);
    }

    public byte[] getKey(String encryptKey) {
        return keyCache.get(encryptKey);
    }

}
