/*
 * Filters a character stream one char at a time. Every carriage return is dropped, and a newline
 * that ends an empty line is returned as ';', with '\n' following on the next call. For example,
 * "a\n\nb" reads as a, \n, ;, \n, b. A newline at the very start also becomes ";\n", because the
 * reader begins in the line-start state.
 */
package com.lanlevio.adapter.lemon;

import java.io.FilterReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Wraps a reader, drops all "\r"s and turns the end of an empty line into ";" followed by "\n".
 */
public class NewlineNormalizingReader extends FilterReader{

    public static final int STATE_IN_TEXT = 0;
    public static final int STATE_AT_LINE_START = 1;
    public static final int STATE_PENDING_NEWLINE = 2;

    /**
     * Line start means the last char returned was a newline, or nothing has been read yet.
     */
    public int state = STATE_AT_LINE_START;

    public NewlineNormalizingReader(Reader in) {
        super(in);
    }

    public static void main(String[] args) throws Exception {
        java.io.InputStreamReader isr = new java.io.InputStreamReader(System.in);
        java.io.Reader r = new NewlineNormalizingReader(isr);
        int c;
        do {
            c = r.read();
            System.out.println(c);
        } while (c != -1);
    }

    @Override
    public int read() throws IOException {
        if (state == STATE_PENDING_NEWLINE) {
            state = STATE_AT_LINE_START;
            return '\n';
        }

        int i;
        // Repeats so that runs of '\r' are skipped and "\r\n" behaves as "\n".
        do {
            i = in.read();
        } while (i == '\r');

        if (i =='\n') {
            if (state == STATE_AT_LINE_START) {
                state = STATE_PENDING_NEWLINE;
                i = ';';
            } else {
                state = STATE_AT_LINE_START;
            }
        } else {
            state = STATE_IN_TEXT;
        }
        return i;
    }

    // returns at most one character per call
    @Override
    public int read(final char cbuf[], final int offset, final int charCount) throws IOException {
        // Delegates to read(), so each call fills only cbuf[offset] and the pending '\n' is
        // delivered in its own call.
        int c = this.read();
        if (c == -1) {
            return -1;
        } else {
            cbuf[offset] = (char) c;
            return 1;
        }
    }
}
