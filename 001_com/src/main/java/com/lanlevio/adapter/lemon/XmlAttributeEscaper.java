/*
 * Escapes a slice of a char array into XML-safe text written to a Writer, through a shared
 * stateless INSTANCE.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;
import java.io.Writer;

public class XmlAttributeEscaper implements CharEscapeWriter {

  public static final CharEscapeWriter INSTANCE = new XmlAttributeEscaper();

  @Override
  public void writeChars(char[] input, int start, int length, boolean writeInAttributeValue, Writer out)
          throws IOException {
    // end is exclusive; a start plus length beyond the array throws from the loop.
    int end = start + length;
    for (int i = start; i < end; i++) {
      char c = input[i];

      switch (c) {
        case '<':
          out.write("&lt;");
          break;
        case '>':
          out.write("&gt;");
          break;
        case '"':
          // Quotes are escaped only inside attribute values; in element text they pass through
          // unchanged.
          if (writeInAttributeValue) {
            out.write("&quot;");
          } else {
            out.write('"');
          }
          break;
        case '&':
          out.write("&amp;");
          break;
        default:
          // Non-ASCII becomes a decimal reference, for example 'é' (233) becomes "&#233;".
          if (c > 0x7F) {
            out.write("&#");
            // A valid surrogate pair becomes one code point and consumes both chars, so U+1F600 is
            // written as &#128512;. A lone surrogate is written as its own char value.
            out.write(Integer.toString(Character.isHighSurrogate(c) && i + 1 < end && Character.isLowSurrogate(input[i + 1])
                ? Character.toCodePoint(c, input[++i]) : c));
            out.write(';');
          } else {
            // ASCII characters other than the four above, including apostrophes, are written
            // unchanged.
            out.write(c);
          }
      }
    }
  }
}
