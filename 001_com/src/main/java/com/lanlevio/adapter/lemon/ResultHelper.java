/*
 * Null-tolerant accessors for the first body entry and the header of a ResponseData. The first
 * entry is available only when code is 0 and bodies is non-empty, and the label and count helpers
 * build on it.
 */
package com.lanlevio.adapter.lemon;

public class ResultHelper {

    public static ResponseData.Body2.EntryDetail getFirstDetail(ResponseData res) {
        if (res == null) return null;
        ResponseData.Body2 body2 = getFirstEntry(res);
        return body2 != null ? body2.detail : null;
    }

    public static String getFirstLabel(ResponseData res) {
        ResponseData.Body2.EntryDetail detail = getFirstDetail(res);
        // A missing response, entry or detail yields an empty label.
        return detail != null ? detail.label : "";
    }

    public static int getFirstCount(ResponseData res) {
        ResponseData.Body2.EntryDetail detail = getFirstDetail(res);
        // The same missing cases yield a count of 0.
        return detail != null ? detail.count : 0;
    }

    public static ResponseData.Body2 getFirstEntry(ResponseData res) {
        if (res == null) return null;
        return hasEntries(res) ? res.bodies.get(0) : null;
    }

    public static boolean hasEntries(ResponseData res) {
        // A nonzero code hides the bodies even when some are present.
        return res != null && res.code == 0 && !res.bodies.isEmpty();
    }

    public static ResponseData.Detail getHeader(ResponseData res) {
        if (res == null) return null;
        // Returns res.header as it is, including null.
        return res.header != null ? res.header : null;
    }

}
