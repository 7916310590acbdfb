/*
 * Wraps an input stream in InputStreamBase together with a fresh DecoderState for each instance;
 * the constructors differ only in the line-break flag and in whether the state is built from false
 * or from the given options and alphabet.
 */
package com.lanlevio.adapter.lemon;

import java.io.InputStream;

public class InputStreamDecoder extends InputStreamBase {

    public InputStreamDecoder(InputStream base64InputStream){
        this(base64InputStream, false);
    }

    public InputStreamDecoder(InputStream base64InputStream, boolean breakLines){
        super(base64InputStream, new DecoderState(false), breakLines);
    }

    public InputStreamDecoder(InputStream base64InputStream, boolean breakLines, int options, final byte[] alphabet){
        super(base64InputStream, new DecoderState(options, alphabet), breakLines);
    }



}
