package com.lanlevio.adapter.lemon;

import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.upstream.DataReader;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

/**
 * Static helpers forwarding to TrackOutput.sampleData. Both pass sample data part 0, the main
 * part.
 */
public final class SampleDataWriter {

  /**
   * Passes {@code length} bytes from {@code input} to {@code output}.
   *
   * @param output The output.
   * @param input The input.
   * @param length The number of bytes to read.
   * @param allowEndOfInput Whether reaching the end of the input is allowed.
   * @return The value returned by the output.
   */
  public static int writeSampleFromReader(
          TrackOutput output, DataReader input, int length, boolean allowEndOfInput)
          throws IOException {
    // With allowEndOfInput false, the end of input is not accepted. The return value is whatever
    // the output reports.
    return output.sampleData(input, length, allowEndOfInput, 0);
  }

  /**
   * Writes {@code length} bytes of {@code byteArray} to {@code output}.
   *
   * @param output The output.
   * @param byteArray The data to append.
   * @param length The number of bytes to append.
   */
  public static void writeSampleFromArray(
          TrackOutput output, ParsableByteArray byteArray, int length) {
    // Consumes length bytes from byteArray into the output.
    output.sampleData(byteArray, length, 0);
  }

}
