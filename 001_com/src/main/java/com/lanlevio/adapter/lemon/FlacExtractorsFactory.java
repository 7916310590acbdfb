/*
 * Supplies ExoPlayer with the extractor array produced by FlacExtractor.a().
 */
package com.lanlevio.adapter.lemon;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;

import java.util.Map;

/**
 * An {@link ExtractorsFactory} that provides the extractors of {@link FlacExtractor}.
 */
public final class FlacExtractorsFactory implements ExtractorsFactory {

  @Override
  public Extractor[] createExtractors() {
    return FlacExtractor.a();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    // The URI-aware variant hands this factory, the URI and the headers to ExtractorUtil to build
    // the array.
    return ExtractorUtil.createExtractors(this, uri, responseHeaders);
  }
}
