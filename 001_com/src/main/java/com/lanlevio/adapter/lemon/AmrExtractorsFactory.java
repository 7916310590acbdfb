/*
 * Supplies extractors for media playback as an ExoPlayer ExtractorsFactory: the no-argument form
 * returns AmrExtractor.a() directly, and the URI and header form passes itself, the URI and the
 * headers to ExtractorUtil.
 */
package com.lanlevio.adapter.lemon;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;

import java.util.List;
import java.util.Map;

public final class AmrExtractorsFactory implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        return AmrExtractor.a();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        return ExtractorUtil.createExtractors(this, uri, responseHeaders);
    }

}
