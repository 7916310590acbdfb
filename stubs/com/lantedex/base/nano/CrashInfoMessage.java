/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.base.nano;

public class CrashInfoMessage {
    public final String content;

    private CrashInfoMessage(String content) {
        this.content = content;
    }

    public static CrashInfoMessage parse(byte[] data) {
        return new CrashInfoMessage(new String(data, java.nio.charset.StandardCharsets.UTF_8));
    }
}
