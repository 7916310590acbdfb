/* Stand-in for the aegis "verb ANR" monitor (vendor, native, not served on Maven Central). The
 * native part traps the SIGQUIT an ANR raises and dumps stacks into the dump directory; nothing of
 * that exists here, so initialising succeeds once the directory is usable and no ANR is ever
 * reported. Field and method names are those of the minified library: a = config, b = dump
 * directory, c = the process-wide handler, a(code, message) = failure callback. */
package com.aegis.verbanr;

import android.util.Log;

import java.io.File;

public class VerbAnrHandler {
    public static volatile VerbAnrHandler c;
    public Object a;
    public File b;

    public static int initDumpStack(String dumpDir, String extra) {
        File dir = new File(dumpDir);
        return dir.isDirectory() && dir.canWrite() ? 0 : -1;
    }

    public static int initVerb() {
        return 0;
    }

    public void a(int errorCode, String errorMessage) {
        Log.e("VerbAnrHandler", "failed " + errorCode + ": " + errorMessage);
    }
}
