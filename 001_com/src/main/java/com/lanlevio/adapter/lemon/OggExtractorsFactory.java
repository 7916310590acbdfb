/*
 * Supplies ExoPlayer extractors for Ogg media. The no-argument form returns the array built by
 * OggExtractor.a(). The Uri-and-headers form passes this factory to
 * ExtractorFactoryHelper.createExtractors, which chooses the result.
 */
package com.lanlevio.adapter.lemon;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;

import java.util.Map;

public final class OggExtractorsFactory implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        return OggExtractor.a();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        return ExtractorFactoryHelper.createExtractors(this, uri, responseHeaders);
    }
}
