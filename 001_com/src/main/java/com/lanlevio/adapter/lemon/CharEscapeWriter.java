/*
 * Interface that writes len chars of s, starting at start, to a Writer.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;
import java.io.Writer;

public interface CharEscapeWriter
{
	void writeChars(char[] s, int start, int len, boolean keepEntity, Writer writer) throws IOException;
}
