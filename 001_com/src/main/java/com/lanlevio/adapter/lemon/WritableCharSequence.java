/*
 * Base for character sequences that copy their text into a char array through toString, and that
 * write themselves to an XmlByteWriter.
 */
package com.lanlevio.adapter.lemon;

import java.io.IOException;

public abstract class WritableCharSequence implements CharSequence {
    public void getChars2(char[] target    , int targetOffset) {
        toString().getChars(0, length(), target, targetOffset);
    }

    public abstract void writeTo(XmlByteWriter target) throws IOException;
    @Override
    public abstract String toString();
}
