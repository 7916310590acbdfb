package com.lanlevio.adapter.lemon;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.Ac4Extractor;

import java.util.Map;

/**
 * An {@link ExtractorsFactory} that returns the extractors provided by {@link Ac4Extractor}.
 */
public final class AudioExtractorsFactory implements ExtractorsFactory {
  @Override
  public Extractor[] createExtractors() {
    // Returns whatever array Ac4Extractor.a() yields; nothing is added or filtered here.
    return Ac4Extractor.a();
  }

  /**
   * @param uri             The {@link Uri} of the media stream.
   * @param responseHeaders The response headers of the media request.
   * @return An array of {@link Extractor} instances.
   */
  @Override
  public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    // Passes this factory with uri and headers on to ExtractorUtil instead of building the array
    // here.
    return ExtractorUtil.createExtractors(this, uri, responseHeaders);
  }
}
