/*
 * ExoPlayer ExtractorsFactory whose no-argument method returns the extractor array from
 * AdtsExtractor.a(), while the Uri-and-map variant passes this factory, the uri and the map on to
 * ExtractorUtil.createExtractors.
 */
package com.lanlevio.adapter.lemon;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;

import java.util.Map;

public final class AdtsExtractorsFactory implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        return AdtsExtractor.a();
    }


    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorUtil.createExtractors(this, uri, map);
    }
}
