/*
 * ExtractorsFactory for ExoPlayer. Its no-argument form returns the array given by
 * PsExtractor.a(). The Uri and map form passes this factory and both arguments to
 * ExtractorUtil.createExtractors and returns that result.
 */
package com.lanlevio.adapter.lemon;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;

import java.util.Map;

public final class PsExtractorsFactory implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        Extractor[] extractors;
        extractors = PsExtractor.a();
        return extractors;
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        Extractor[] extractors = ExtractorUtil.createExtractors(this, uri, map);
        return extractors;
    }
}
