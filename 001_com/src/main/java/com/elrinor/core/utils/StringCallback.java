package com.elrinor.core.utils;

/** Receives one string result, such as the OAID. */
public interface StringCallback {
    void exec(String value);
}
