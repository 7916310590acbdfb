/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.utils;

import android.util.Base64;

public class ValueCodec {
    public interface Decoder {
        Decoder DEFAULT = value -> Base64.decode(value, Base64.NO_WRAP);

        byte[] decode(String value);
    }
}
