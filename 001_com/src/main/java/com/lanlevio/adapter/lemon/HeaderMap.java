/*
 * Stores header maps per origin. Every URL key is reduced by toHostKey to its scheme and
 * authority, so all URLs on the same origin share one inner map of header names to values. add and
 * remove edit a single entry, set replaces a whole inner map, and getOrCreateHeaders and
 * isEmptyFor insert an empty map for an origin not seen before.
 */
package com.lanlevio.adapter.lemon;

import android.net.Uri;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import java.util.Map;

public class HeaderMap {
    public final Map<String, Map<String, String>> headers =  new ArrayMap<>();

    public static HeaderMap create() {
        return new HeaderMap();
    }

    public void add(String key, String param, String value) {
        if (key == null) {
            return;
        }
        key = toHostKey(key);
        Map<String, Map<String, String>> headers = getHeaders();
        Map<String, String> header = headers.get(toHostKey(key));
        // add keeps earlier params for the same origin and overwrites only a param name that is
        // repeated.
        if (header == null)  {
            header = new ArrayMap<>();
        }
        header.put(param, value);
        headers.put(key, header);
    }

    public void set(String key, Map<String, String> header) {
        if (key == null) {
            return;
        }
        key = toHostKey(key);
        Map<String, Map<String, String>> headers = getHeaders();
        // A null header is stored as an empty map, so later lookups for this origin never return
        // null.
        header = header == null ? new ArrayMap<String,String>() : header;
        headers.put(key, header);
    }

    public Map<String, Map<String, String>> getHeaders() {
        return headers;
    }

    public Map<String, String> getOrCreateHeaders(String key) {
        key = toHostKey(key);
        if (headers.get(key) == null) {
            Map<String, String> map = new ArrayMap<>();
            headers.put(key, map);
            return map;
        } else {
            return headers.get(key);
        }
    }

    /**
     * Calling this inserts an empty map for an unknown origin as a side effect, so it returns true
     * and leaves that key behind in the map.
     */
    public boolean isEmptyFor(String key) {
        Map<String, String> map = getOrCreateHeaders(toHostKey(key));
        return map == null || map.isEmpty();
    }

    public void remove(String key, String param) {
        if (key == null) {
            return;
        }
        key = toHostKey(key);
        Map<String, String> header = getHeaders().get(key);
        // An unknown origin is a no-op; removing the last param leaves an empty inner map in
        // place.
        if (header != null){
            header.remove(param);
        }
    }

    /**
     * Null or empty input is returned unchanged. A parse failure, or a URL that lacks a scheme or
     * authority, maps to the empty string, so all such keys share one entry. Otherwise path, query
     * and fragment are dropped, and the result is the scheme, then ://, then the authority,
     * including any user info and port.
     */
    public final String toHostKey(String url) {
        if(TextUtils.isEmpty(url)) return url;
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
        if(TextUtils.isEmpty(uri.getScheme())) return "";
        if(TextUtils.isEmpty(uri.getAuthority())) return "";

        return uri.getScheme() + "://" + uri.getAuthority();
    }

    @Override
    public String toString() {
        return "HttpHeaders{" + "mHeaders=" + headers + '}';
    }
}
