/*
 * Static helpers around ExoPlayer extractor factories. One returns a new zero-length Extractor
 * array; the other delegates to factory.createExtractors() and ignores its uri and responseHeaders
 * arguments.
 */
package com.lanlevio.adapter.lemon;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

public final class ExtractorFactoryHelper {

    static {
        ExtractorsFactory factory = ExtractorsFactory.EMPTY;
    }

    public static Extractor[] emptyExtractors() {
        return new Extractor[0];
    }

    public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, Map responseHeaders) {
        return factory.createExtractors();
    }
}
