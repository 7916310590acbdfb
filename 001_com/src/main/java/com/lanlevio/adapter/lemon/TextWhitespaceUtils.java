/*
 * Static helpers for tab, line feed, carriage return and space: trimming them from both ends,
 * collapsing runs of them to single spaces, testing for blank text, and turning tab, LF and CR
 * into spaces one for one. The text-returning methods give back their input object unchanged when
 * there is nothing to do.
 */
package com.lanlevio.adapter.lemon;

/**
 * Text collapse whitespace replace line-breaks line
 */
public abstract class TextWhitespaceUtils
{
    
    public static final boolean isWhitespaceChar(char c) {
        // The c <= 0x0020 test rejects most characters before the four equality checks.
        return (c <= 0x0020) &&
            (c == 0x0009 || c == 0x000A || c == 0x000D || c == 0x0020);
    }
    
    public static CharSequence trimWhitespace(CharSequence c) {
        int start = 0;
        int len = c.length();
        int end = len-1;
        
        while (start < len && isWhitespaceChar(c.charAt(start)))
            start++;
        
        // The end > start bound stops the backward scan at the first kept character. For "   ",
        // start reaches 3 and the result is subSequence(3,3), which is empty.
        while (end > start && isWhitespaceChar(c.charAt(end)))
            end--;
        
        // For "  ab ", start is 2 and end is 3, so the result is "ab". Empty input, with start 0
        // and end -1, is returned as is.
        if (start == 0 && end == len-1)
            return c;
        
        // CharSequence.subSequence(start, end)
        // end 所指向的字符不包括在内
        return c.subSequence(start, end+1);
    }

    public static String collapseWhitespaceString(String content) {
        return collapseWhitespace(content).toString();
    }

    /**
     * The result is the input itself or a StringBuilder. For "a \t b ", i is 1 and sb starts as "a
     * ". The tab and space are skipped, 'b' is appended, the last space is added, and the final
     * trim leaves "a b".
     */
    public static CharSequence collapseWhitespace(CharSequence c) {
        int len = c.length();
        int i, start;
    
        // 从 charsequence第0个位置找 '\t\n\r ' 中的任何一个的位置时 i，
        // 找不到返回 len
        for (i = 0; i < len && !isWhitespaceChar(c.charAt(i)); i++);
        if (i == len)
            return c;
            
        StringBuilder sb = new StringBuilder(len);
        
        // 第一个空白字符不在开头时
        if (i != 0) {
            // 将开始到i 位置的字符串添加到 sb 中
            for (start=0; start<i; start++)
                sb.append(c.charAt(start));
                
            // 添加一个新的空格
            sb.append(' ');
        }

        boolean skip = true;
        
        // 从第 i+1 到结尾一位一位处理
        for (int j = i+1; j<len; j++) {
            char tmpChar = c.charAt(j);
            
            // 如果是空格类字符的话，返回 true
            boolean tmpSkip = isWhitespaceChar(tmpChar);
            
            // 当是空格类字符并且 标记 skip 时，跳过
            if (skip && tmpSkip)
                continue;
            
            // 如果是空格类，添加空格
            if (tmpSkip) {
                sb.append(' ');
            } else {
                sb.append(tmpChar);
            }

            // skip 标记上一个添加的字符是否为空格，连续的空白字符只保留一个空格
            skip = tmpSkip;
        }

        if (sb.length() > 0 && sb.charAt(sb.length() -1 ) == ' ') {
            sb.setLength(sb.length() - 1);
        }

        return sb;
    }




        /**
         * Matches tab, LF and CR but not space.
         */
        public static final boolean isLineBreakChar(char c) {
            return (c < ' ') &&
                    (c == '\t' || c == '\n' || c == '\r');
        }

    public static final boolean isBlank(CharSequence text) {
        // Empty text has no characters to test and counts as blank.
        for(int i = text.length() - 1; i >= 0; --i) {
            if (!isWhitespaceChar(text.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    public static CharSequence replaceLineBreaksWithSpace(CharSequence c) {
        int len = c.length();
        int i;

        // Scans backward for the last tab, LF or CR. If none is found, i ends at -1.
        for (i = len-1; i >= 0 && !isLineBreakChar(c.charAt(i)); i--) ;
        if (i < 0)
            return c;

        StringBuilder sb = new StringBuilder(c);
        sb.setCharAt(i, ' ');
        // Replacement is one for one, so the length is kept: "a\r\nb" becomes "a  b" with two
        // spaces.
        for (i--; i >= 0; i--) {
            if (isLineBreakChar(sb.charAt(i)))
                sb.setCharAt(i, ' ');
        }
        return new String(sb);
    }
    public static String replaceLineBreaksWithSpaceString(String content) {
        return replaceLineBreaksWithSpace(content).toString();
    }
}
