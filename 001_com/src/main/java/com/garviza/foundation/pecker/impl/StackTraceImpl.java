/*
 * Fingerprints a throwable by hashing the text of its stack frames, then adds that hash, its
 * class, message and full stack trace to events.
 */
package com.garviza.foundation.pecker.impl;

import android.util.Log;

import com.garviza.foundation.hash.SHA256Util;
import com.garviza.foundation.pecker.IPecker;
import com.garviza.foundation.pecker.bean.Event;

import java.util.Map;

public class StackTraceImpl
        implements IPecker.StackTraceAppender {

    String throwableHash;
    Throwable throwable;

    public StackTraceImpl(Throwable throwable) {
        initWithThrowable(throwable);
    }

    @Override
    public void appendInfoToEvent(Event event) {
        Map<String, Object> map = event.getMap();

        map.put("throwable_identifier", throwableHash);
        if (throwable != null) {
            map.put("throwable_class", throwable.getClass().getSimpleName());
            map.put("throwable_message", throwable.getMessage());
        }
        map.put("throwable_stack", Log.getStackTraceString(throwable));
    }

    @Override
    public String initWithThrowable(Throwable throwable) {

        // The throwable must be non-null, since the loop calls getCause on it.
        StringBuilder builder = new StringBuilder();
        Throwable original = throwable;
        // 找到最底层的 cause
        while (throwable.getCause() != null) {
            throwable = throwable.getCause();
        }
        // A wrapped throwable hashes the outer frames followed by the root cause's frames, while
        // an unwrapped one hashes its own frames once. Messages never enter the hash, so the same
        // stack with different messages gives the same identifier.
        if (throwable != original) {
            for (StackTraceElement traceElement : original.getStackTrace()) {
                builder.append(traceElement.toString());
            }
        }
        for (StackTraceElement traceElement : throwable.getStackTrace()) {
            builder.append(traceElement.toString());
        }

        throwableHash = SHA256Util.getSHA256(builder.toString());
        // The outer throwable, not the root cause, is kept for the class, message and stack
        // fields.
        this.throwable = original;

        return throwableHash;
    }
}
