/*
 * Helpers that split a request URL into scheme, host and port and build the candidate port list
 * for it.
 */
package com.velravik.sdk.netport;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Request;

class NetPortUtil {
    public static int getIntFromString(String port) {
        try {
            return Integer.parseInt(port);
        } catch (NumberFormatException e) {
            // Also reached for null, since parseInt rejects it; the minimum int is never a real
            // port.
            return Integer.MIN_VALUE;
        }

    }

    public static boolean isListEmpty(List list) {
        if (list == null) return true;
        return list.isEmpty();
    }

    public static <T> List<T> arrayToList(T[] array) {
        // A fresh growable list, so callers may remove and reorder ports without touching the
        // source array.
        List<T> temp = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            temp.add(array[i]);
        }
        return temp;
    }

    public static List<Integer> getPortList(NetUrlEntity urlEntity) {
        List<Integer> ports;
        String protocol = urlEntity.getProtocol();

        int defaultPort = Integer.valueOf(urlEntity.getPort());

        ports = getPortList(protocol);
        if (ports == null) {
            ports = new ArrayList<>();
        }

        // The URL's port goes first unless the defaults already contain it, in which case it keeps
        // its place. Example: an https URL on port 8443 that is not among the defaults gives
        // [8443, defaults...].
        if (ports.indexOf(defaultPort) == -1)
            ports.add(0, defaultPort);
        return ports;
    }

    public static NetUrlEntity splitUrl(Request request) {
        NetUrlEntity urlEntity = new NetUrlEntity();
        HttpUrl url = request.url();
        urlEntity.setProtocol(url.scheme());
        urlEntity.setHost(url.host());
        // okhttp's HttpUrl.port() gives the scheme's default when the URL has none, so this string
        // is always numeric.
        urlEntity.setPort(String.valueOf(url.port()));
        return urlEntity;
    }

    private static List<Integer> getPortList(String protocol) {
        List<Integer> ports = null;
        if ("http".equalsIgnoreCase(protocol)) {
            ports = arrayToList(NetportConstant.DEFAULT_HTTP_PORTS);
        } else if ("https".equalsIgnoreCase(protocol)) {
            ports = arrayToList(NetportConstant.DEFAULT_HTTPS_PORTS);
        }
        // Null for any other scheme; the caller then starts from an empty list.
        return ports;
    }
}
