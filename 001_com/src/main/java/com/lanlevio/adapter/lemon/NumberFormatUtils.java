/*
 * Writes the decimal text of int and long values straight into caller-supplied byte or char
 * arrays, and caches strings for ints from -10 to 10. A static block builds per-triplet digit
 * tables once. The byte and char writers mirror each other: each splits a value into groups of
 * three digits, writes the leading group with its zeros trimmed and writes every later group
 * zero-padded. Each writer returns the index just past its last element, so calls can be chained.
 * The caller must size the buffer: up to 11 elements for an int and 20 for a long.
 */
package com.lanlevio.adapter.lemon;

public final class NumberFormatUtils {

    /**
     * Marker for a suppressed leading zero in the trimmed digit table.
     */
    public final static char nullChar = '\000';

    /*
     * Constants for dealing with radix 10 conversions.
     */
    public static int millionLimit = 1000 * 1000;
    /**
     * The int writers branch on these values. Below one million, a value needs at most two
     * triplets. From one billion up, an int has ten digits and a leading '1' or '2', since an int
     * tops out at 2,147,483,647.
     */
    public static int billionLimit = 1000 * 1000 * 1000;
    /**
     * digitCount starts counting from ten digits at this limit.
     */
    public static long tenBillionLimit = 1000L * 1000L * 1000L * 10L;
    public static long thousand = 1000;
    /**
     * Held as longs so the long writers can compare a value with the int range; a long inside that
     * range is handed to the int writer.
     */
    public static long intMinValue = Integer.MIN_VALUE;
    public static long intMaxValue = Integer.MAX_VALUE;
    /**
     * Long.MIN_VALUE cannot be negated within a long, so its text is copied as is.
     */
    public static final String longMinValueText = String.valueOf(Long.MIN_VALUE);

    /**
     * Entry n starts at index n*4, and only its first three slots are filled. For n = 42 the slots
     * hold nullChar, '4', '2', and for n = 7 they hold nullChar, nullChar, '7'.
     */
    public final static char[] highDigitTable = new char[1000 * 4]; // triplets with leading zeros suppressed
    public final static char[] lowDigitTable = new char[1000 * 4]; // triplets padded with zeros
    public final static byte[] byteDigitTable;

    static {

        /*
         * Populates character tables for digit triplets 000 to 999,
         * that is, 4 chars per entry.
         */
        int pos = 0;
        for (int h = 0; h < 10; ++h) {
            char hc = (char) ('0' + h);
            char hc2 = (h == 0) ? nullChar : hc;

            for (int m = 0; m < 10; ++m) {
                char mc = (char) ('0' + m);
                // The tens digit is suppressed only when the hundreds digit is also zero, so 305
                // keeps its inner zero.
                char mc2 = (h == 0 && m == 0) ? nullChar : mc;

                for (int l = 0; l < 10; ++l, ++pos) {
                    char lc = (char) ('0' + l);
                    highDigitTable[pos] = hc2;
                    highDigitTable[pos + 1] = mc2;
                    highDigitTable[pos + 2] = lc;
                    lowDigitTable[pos] = hc;
                    lowDigitTable[pos + 1] = mc;
                    lowDigitTable[pos + 2] = lc;
                    pos += 3;
                }
            }
        }

        byteDigitTable = new byte[lowDigitTable.length];
        for (int t = 0, len = lowDigitTable.length; t < len; t++) {
            byteDigitTable[t] = (byte) lowDigitTable[t];
        }
    }

    /*
     * Writes the three zero-padded digits of a triplet.
     */
    public static int putFourBytes(int triplet,
                                   byte[] buf, int pos) {

        // Shifting by 2 multiplies by the table stride of 4, so triplet must be 0 to 999. Exactly
        // three digits are written and pos + 3 is returned, so 5 becomes "005".
        int offset = triplet << 2;
        buf[pos++] = byteDigitTable[offset];
        buf[pos++] = byteDigitTable[++offset];
        buf[pos++] = byteDigitTable[++offset];

        return pos;
    }

    /*
     * Writes the three zero-padded digits of a triplet.
     */
    public static int putFourChars(int triplet,
                                   char[] buf, int pos) {

        int offset = triplet << 2;
        buf[pos++] = lowDigitTable[offset];
        buf[pos++] = lowDigitTable[++offset];
        buf[pos++] = lowDigitTable[++offset];

        return pos;
    }

    /**
     * For 1234567, which is between one million and one billion, lowBillions = 1234 and t = 1. "1"
     * is written trimmed, then "234" and "567" are written padded.
     */
    public static int putIntBytes(int i, byte[] buf,
                                  int pos) {
        int putPos = pos;
        if (i < 0) {
            // Negating MIN_VALUE gives MIN_VALUE again, so that one value goes to the long writer,
            // which writes '-' followed by 2147483648.
            if (i == Integer.MIN_VALUE) {
                return putLongBytes(i, buf, pos);
            }

            buf[putPos++] = '-';
            i = -i;

        }

        // For 45678, t = 45 is written trimmed as "45" and 678 is written padded.
        if (i < millionLimit) {
            if (i < 1000) {
                if (i < 10) {
                    buf[putPos++] = (byte) (i + '0');
                } else {
                    putPos = putTrimmedBytes(i, buf, putPos);
                }
            } else {
                int t = i / 1000;
                putPos = putTrimmedBytes(t, buf, putPos);
                putPos = putFourBytes(i - t * 1000, buf, putPos);
            }

            return putPos;
        }

        // The leading digit is written here and the value drops below a billion, so all three
        // remaining triplets must be padded. For 2147483647 this writes '2' and leaves 147483647.
        boolean needsTenBillions = (i >= billionLimit);
        if (needsTenBillions) {
            i -= billionLimit;
            if (i >= billionLimit) {
                i -= billionLimit;
                buf[putPos++] = '2';
            } else {
                buf[putPos++] = '1';
            }
        }

        int lowBillions = i / 1000;
        int t = lowBillions / 1000;
        // After a leading digit, the millions triplet keeps its zeros: 1005000000 gives '1' and
        // then "005".
        if (needsTenBillions) {
            putPos = putFourBytes(t, buf, putPos);
        } else {
            putPos = putTrimmedBytes(t, buf, putPos);
        }
        putPos = putFourBytes(lowBillions - t * 1000, buf, putPos);
        putPos = putFourBytes(i - lowBillions * 1000, buf, putPos);

        return putPos;
    }


    /**
     * Same branches and return value as putIntBytes.
     */
    public static int putIntChars(int i, char[] buf,
                                  int pos) {
        int putPos = pos;
        if (i < 0) {
            if (i == Integer.MIN_VALUE) {
                return putLongChars(i, buf, pos);
            }

            buf[putPos++] = '-';
            i = -i;

        }

        if (i < millionLimit) {
            if (i < 1000) {
                if (i < 10) {
                    buf[putPos++] = (char) (i + '0');
                } else {
                    putPos = putTrimmedChars(i, buf, putPos);
                }
            } else {
                int t = i / 1000;
                putPos = putTrimmedChars(t, buf, putPos);
                putPos = putFourChars(i - t * 1000, buf, putPos);
            }

            return putPos;
        }

        boolean needsTenBillions = (i >= billionLimit);
        if (needsTenBillions) {
            i -= billionLimit;
            if (i >= billionLimit) {
                i -= billionLimit;
                buf[putPos++] = '2';
            } else {
                buf[putPos++] = '1';
            }
        }

        int lowBillions = i / 1000;
        int t = lowBillions / 1000;
        if (needsTenBillions) {
            putPos = putFourChars(t, buf, putPos);
        } else {
            putPos = putTrimmedChars(t, buf, putPos);
        }
        putPos = putFourChars(lowBillions - t * 1000, buf, putPos);
        putPos = putFourChars(i - lowBillions * 1000, buf, putPos);

        return putPos;
    }


    /**
     * Skips the suppressed leading zeros but always writes the last digit, so 0 yields "0" and 42
     * yields "42".
     */
    public static int putTrimmedBytes(int triplet,
                                      byte[] buf, int pos) {

        int offset = triplet << 2;
        char c = highDigitTable[offset++];
        if (c != nullChar) {
            buf[pos++] = (byte) c;
        }
        c = highDigitTable[offset++];
        if (c != nullChar) {
            buf[pos++] = (byte) c;
        }
        buf[pos++] = (byte) highDigitTable[offset];

        return pos;
    }

    public static int putTrimmedChars(int triplet,
                                      char[] buf, int pos) {

        int offset = triplet << 2;
        char c = highDigitTable[offset++];
        if (c != nullChar) {
            buf[pos++] = c;
        }
        c = highDigitTable[offset++];
        if (c != nullChar) {
            buf[pos++] = c;
        }
        buf[pos++] = highDigitTable[offset];

        return pos;
    }


    /**
     * Fills the buffer right to left. The end index is fixed first from digitCount, triplets are
     * taken off the low end while dividing by 1000, and the leading one to three digits are
     * written trimmed at offset.
     */
    public static int putLongBytes(long i, byte[] buf, int offset) {
        int putPos = offset;

        if (i < 0) {
            // Integer.MIN_VALUE itself is not above intMinValue, so it falls through and is
            // negated here as a long.
            if (i > intMinValue) {
                return putIntBytes((int) i, buf, putPos);
            } else if (i == Long.MIN_VALUE) {
                for (int j = 0, len = longMinValueText.length(); j < len; j++) {
                    buf[putPos++] = (byte) longMinValueText.charAt(j);
                }
                return putPos;
            }
            // offset moves past the sign, so the digit positions and the returned end are counted
            // after it.
            buf[offset++] = '-';
            i = -i;
        } else {
            if (i <= intMaxValue) {
                return putIntBytes((int) i, buf, putPos);
            }

        }

        int digits = digitCount(i);
        putPos = offset + digits;
        int end = putPos;

        //long
        long q;
        int r;
        // Long division runs only until the value fits in an int; the loop below carries on with
        // int arithmetic.
        while (i > intMaxValue) {
            q = i / thousand;
            r = (int) (i - (q * thousand));
            putPos -= 3;
            putFourBytes(r, buf, putPos);
            i = q;
        }

        int iq;
        int iPos;
        // For 2147483648, the long loop writes "648" and leaves 2147483. This loop then writes
        // "483" and "147", and 2 is written trimmed at offset, filling exactly up to end.
        for (iPos = (int) i; iPos >= 1000; ) {
            iq = iPos / 1000;
            iPos -= (iq * 1000);
            putPos -= 3;
            putFourBytes(iPos, buf, putPos);
            iPos = iq;
        }

        putTrimmedBytes(iPos, buf, offset);

        // end is fixed before the loops; putPos is not the result.
        return end;
    }

    /**
     * Char counterpart of putLongBytes; Long.MIN_VALUE is copied with a single getChars call.
     */
    public static int putLongChars(long i, char[] buf, int offset) {
        int putPos = offset;

        if (i < 0) {
            if (i > intMinValue) {
                return putIntChars((int) i, buf, putPos);
            } else if (i == Long.MIN_VALUE) {
                int len = longMinValueText.length();
                longMinValueText.getChars(0, len, buf, offset);
                return putPos + len;
            }
            buf[offset++] = '-';
            i = -i;
        } else {
            if (i <= intMaxValue) {
                return putIntChars((int) i, buf, putPos);
            }

        }

        int digits = digitCount(i);
        putPos = offset + digits;
        int end = putPos;

        //long
        long q;
        int r;
        while (i > intMaxValue) {
            q = i / thousand;
            r = (int) (i - (q * thousand));
            putPos -= 3;
            putFourChars(r, buf, putPos);
            i = q;
        }

        // full int
        int iq;
        int iPos;
        for (iPos = (int) i; iPos >= 1000; ) {
            iq = iPos / 1000;
            iPos -= (iq * 1000);
            putPos -= 3;
            putFourChars(iPos, buf, putPos);
            iPos = iq;
        }

        // remainder
        putTrimmedChars(iPos, buf, offset);

        return end;
    }

    public static final String[] smallPositiveStrings = new String[]{
            "0",
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            "10"
    };

    /**
     * Index k holds the text of -(k + 1).
     */
    public static final String[] smallNegativeStrings = new String[]{
            "-1",
            "-2",
            "-3",
            "-4",
            "-5",
            "-6",
            "-7",
            "-8",
            "-9",
            "-10"
    };

    /**
     * For -3, negIndex is 2 and "-3" comes from the cache. For -11, negIndex is 10, which is out
     * of range, so Integer.toString is used.
     */
    public static String intToString(int i) {
        if (i < smallPositiveStrings.length) {
            if (i >= 0) {
                return smallPositiveStrings[i];
            } else {
                int negIndex = -i - 1;
                if (negIndex < smallNegativeStrings.length) {
                    return smallNegativeStrings[negIndex];
                }
            }
        }
        return Integer.toString(i);
    }

    /**
     * Longs within the int range go through intToString and so can use the caches.
     */
    public static String longToString(long i) {
        if (i <= Integer.MAX_VALUE && i >= Integer.MIN_VALUE) {
            return intToString((int) i);
        }
        return Long.toString(i);
    }

    /**
     * Starts at 10 digits and multiplies the limit by 10 while i reaches it, up to 19 digits, the
     * length of Long.MAX_VALUE. The result is never below 10, so it is exact only for values of a
     * billion or more; the long writers call it only with values above Integer.MAX_VALUE. For
     * 12345678901, the limit 10^10 is passed once and the method returns 11.
     */
    public static int digitCount(long i) {
        int digits = 10;
        long limit = tenBillionLimit;

        // The cap ends the loop at 19 digits; the limit computed on that final pass is past the
        // long range and is never compared.
        while (i >= limit && (digits != 19)) {
            ++digits;
            limit = (limit << 3) + (limit << 1);//limit *= 10
        }

        return digits;
    }

    public static String doubleToString(double i) {
        return Double.toString(i);
    }


}
