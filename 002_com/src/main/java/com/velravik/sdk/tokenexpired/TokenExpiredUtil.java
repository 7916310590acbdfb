/*
 * Tells whether a platform error code equals the one fixed token-expired code.
 */
package com.velravik.sdk.tokenexpired;

public class TokenExpiredUtil {
    public static boolean isTokenExpired(int errorCode){
        return errorCode == 80020;
    }
}
