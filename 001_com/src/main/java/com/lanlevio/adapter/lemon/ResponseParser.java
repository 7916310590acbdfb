/*
 * Declares one generic method that parses a response into a requested type.
 */
package com.lanlevio.adapter.lemon;

public interface ResponseParser {
    <T>  T parseResponse(String what, Class<T> type , String jsonCode, byte[] nData, ResponseCallback callback);
}
