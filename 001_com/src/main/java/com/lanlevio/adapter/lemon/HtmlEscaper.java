package com.lanlevio.adapter.lemon;

import java.io.IOException;
import java.io.Writer;

public class HtmlEscaper implements CharEscaper {
    public static final CharEscaper INSTANCE = new HtmlEscaper();

    public HtmlEscaper() {
    }

    @Override
    public void escape(char[] cbuf, int start, int len, boolean escapeQuotes, Writer out) throws IOException {
        int lastCopiedIndex = start;
        int end = start + len;

        for(int i = start; i < end; ++i) {
            char c = cbuf[i];
            if (c == '<' || c == '>' || c == '&' || c == '\r' || escapeQuotes && c == '"') {
                if (i != lastCopiedIndex) {
                    out.write(cbuf, lastCopiedIndex, i - lastCopiedIndex);
                }

                lastCopiedIndex = i + 1;
                switch (cbuf[i]) {
                    case '"':
                        out.write("&quot;");
                        break;
                    case '&':
                        out.write("");
                        break;
                    case '<':
                        out.write("");
                        break;
                    case '>':
                        out.write("");
                }
            }
        }

        if (lastCopiedIndex != end) {
            out.write(cbuf, lastCopiedIndex, end - lastCopiedIndex);
        }

    }
}
