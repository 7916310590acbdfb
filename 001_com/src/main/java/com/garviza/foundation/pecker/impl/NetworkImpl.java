/*
 * Collects network facts for events: the connection type and link bandwidth, refreshed by
 * updateNetworkStat at most once every thirty seconds, and two ten-slot rings of recent round-trip
 * times fed by updateEucRttStat and updateUdhRttStat. appendInfoToEvent only reads this cached
 * state, so an event reflects the last refresh and whatever samples have arrived, not a fresh
 * query.
 */
package com.garviza.foundation.pecker.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.pecker.IPecker;
import com.garviza.foundation.pecker.bean.Event;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkImpl
        implements IPecker.NetworkAppender {

    private static final long UPDATE_INTERVAL_LIMIT = 30_000;
    private static final int UNKNOWN = -1;

    private final AtomicInteger eucRttIndexPointer = new AtomicInteger(0);
    /**
     * Holds the ten most recent samples, overwritten in a circle; slots never written stay 0 and
     * are left out of the average.
     */
    private final long[] last10EucRttArray = new long[10];
    private final AtomicInteger udhRttIndexPointer = new AtomicInteger(0);
    private final long[] last10UdhRttArray = new long[10];

    private int systemUplinkSpeed = -1;
    private int systemDownLinkSpeed = -1;
    private String systemNetType = "unknown";
    private long lastUpdate = -1;

    @Override
    public void appendInfoToEvent(Event event) {

        Map<String, Object> map = event.getMap();

        map.put("net_type", systemNetType);
        map.put("net_speed_upstream", String.valueOf(systemUplinkSpeed));
        map.put("net_speed_downstream", String.valueOf(systemDownLinkSpeed));
        map.put("net_average_rtt_udh", averageOfArray(last10UdhRttArray));
        map.put("net_average_rtt_euc", averageOfArray(last10EucRttArray));
    }

    private String averageOfArray(long[] array) {

        long sum = 0;
        int count = 0;
        for (long value : array) {
            // Only positive samples count: {120, 80, 0, ...} gives 200 / 2 = 100 by integer
            // division, and an array with no positive value gives "unknown".
            if (value > 0) {
                count++;
                sum += value;
            }
        }
        return count > 0 ? String.valueOf(sum / count) : "unknown";
    }


    @Override
    public void updateNetworkStat(Context context) {

        if (context == null) {
            Log.e("Pecker", "updateNetworkStat, null context");
            return;
        }

        long now = System.currentTimeMillis();
        // lastUpdate starts at -1, so the first call always refreshes; a call within 30 000 ms of
        // the last refresh returns without touching the cached values.
        if (now - lastUpdate <= UPDATE_INTERVAL_LIMIT) {
            return;
        }
        lastUpdate = now;

        try {
            // The defaults are reset before querying, so a failure part way through leaves
            // "unknown" and -1 rather than older readings.
            systemUplinkSpeed = -1;
            systemDownLinkSpeed = -1;
            systemNetType = "unknown";

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= 23) {
                Network net = cm.getActiveNetwork();
                NetworkCapabilities nc = cm.getNetworkCapabilities(net);
                if (nc != null) {
                    systemUplinkSpeed = nc.getLinkUpstreamBandwidthKbps();
                    systemDownLinkSpeed = nc.getLinkDownstreamBandwidthKbps();
                }

                int selected = -1;
                // Transport ids 0 to 4 are cellular, wifi, bluetooth, ethernet and vpn; the loop
                // keeps the highest one present, so a VPN over wifi reports "vpn". With no
                // capabilities, -1 becomes "ANCTransport_-1".
                for (int i = 0; i <= 4; i++) {
                    if (nc != null && nc.hasTransport(i)) {
                        selected = i;
                    }
                }

                systemNetType = capabilityToString(selected);
            } else {
                // Below API 23 the older NetworkInfo type is used; any exception, such as from
                // having no active network, is caught below and leaves the reset defaults.
                int type = cm.getActiveNetworkInfo().getType();
                systemNetType = networkInfoTypeToString(type);
            }
        } catch (Exception e) {
            Log.w("Pecker", "updateNetworkStat failed", e);
        }
    }

    private String networkInfoTypeToString(int type) {
        switch (type) {
            case ConnectivityManager.TYPE_MOBILE:
                return "cellular";
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_BLUETOOTH:
                return "bluetooth";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            case ConnectivityManager.TYPE_VPN:
                return "vpn";
            default:
                return "ANIType_" + type;
        }
    }

    private String capabilityToString(int selected) {
        switch (selected) {
            case NetworkCapabilities.TRANSPORT_CELLULAR:
                return "cellular";
            case NetworkCapabilities.TRANSPORT_WIFI:
                return "wifi";
            case NetworkCapabilities.TRANSPORT_BLUETOOTH:
                return "bluetooth";
            case NetworkCapabilities.TRANSPORT_ETHERNET:
                return "ethernet";
            case NetworkCapabilities.TRANSPORT_VPN:
                return "vpn";
            default:
                return "ANCTransport_" + selected;
        }
    }

    @Override
    public void updateEucRttStat(long rtt) {
        // The pointer advances before the write, so the first sample lands in slot 1, the tenth
        // wraps to slot 0, and the cycle then runs 1 to 9, 0.
        int next = eucRttIndexPointer.incrementAndGet();
        if (next >= last10EucRttArray.length) {
            next = 0;
            eucRttIndexPointer.set(next);
        }

        last10EucRttArray[next] = rtt;
    }

    @Override
    public void updateUdhRttStat(long rtt) {
        // Follows the same ring rule as updateEucRttStat.
        int next = udhRttIndexPointer.incrementAndGet();
        if (next >= last10UdhRttArray.length) {
            next = 0;
            udhRttIndexPointer.set(next);
        }

        last10UdhRttArray[next] = rtt;
    }


}
