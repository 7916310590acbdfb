/*
 * Keeps the latest network snapshot and two rings of round-trip-time samples, and copies them into
 * an event's parameter map when fillEvent is called. updateNetworkStat refreshes the type and
 * bandwidth from ConnectivityManager at most once per 30 seconds. Each record method writes one
 * slot of its own ten-entry ring. fillEvent reports whatever values are current, so before any
 * successful update it gives -1 speeds and an "unknown" type.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Collects network type, link bandwidth and RTT samples and adds them to Pecker events.
 */
public class NetworkStatMonitor implements ErrorReporter.NetworkListener {

    /**
     * Minimum gap, in milliseconds, between two refreshes that updateNetworkStat accepts.
     */
    public static final long UPDATE_INTERVAL_MS = 30000;
    /**
     * Marks a bandwidth value that has not been read.
     */
    public static final int UNSET_VALUE = -1;

    /**
     * Index of the last slot written in rttSamples. It starts at 0, so the first sample lands in
     * slot 1.
     */
    public final AtomicInteger rttWriteIndex = new AtomicInteger(0);
    public final long[] rttSamples = new long[10];

    public final AtomicInteger otherRttWriteIndex = new AtomicInteger(0);
    public final long[] otherRttSamples = new long[10];

    public int upstreamKbps = UNSET_VALUE;
    public int downstreamKbps = UNSET_VALUE;

    public String networkType = "unknown";

    /**
     * -1 means never updated, so the first updateNetworkStat call passes the interval check.
     */
    public long lastUpdateTime = -1;

    @Override
    public void recordRtt(long rtt) {
        // Traced: writes go to slots 1, 2, up to 9. The tenth call gets 10, resets the counter and
        // writes slot 0, and the next call writes slot 1 again, so the ring keeps the newest ten
        // samples.
        int index = rttWriteIndex.incrementAndGet();
        if (index >= rttSamples.length) {
            rttWriteIndex.set(0);
            index = 0;
        }
        rttSamples[index] = rtt;
    }

    @Override
    public void fillEvent(@NonNull PeckerEvent peckerEvent) {
        // The map from getParams is changed in place. Speeds are stored as strings, so an unread
        // speed appears as "-1".
        Map<String, Object> params = peckerEvent.getParams();
        params.put("net_type", networkType);
        params.put("net_speed_upstream", String.valueOf(upstreamKbps));
        params.put("net_speed_downstream", String.valueOf(downstreamKbps));
        // The udh key averages the samples from recordOtherRtt, and the euc key averages those
        // from recordRtt.
        params.put("net_average_rtt_udh", averageRtt(otherRttSamples));
        params.put("net_average_rtt_euc", averageRtt(rttSamples));
    }

    @Override
    public void updateNetworkStat(Context context) {
        if (null == context) {
            Log.e("Pecker", "updateNetworkStat, null context");
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Any call within 30 000 ms of the last accepted one returns with nothing changed.
        if (currentTime - lastUpdateTime <= UPDATE_INTERVAL_MS) {
            return;
        }

        // The time is stored before the query runs, so a call that throws still blocks further
        // refreshes for the next 30 seconds.
        lastUpdateTime = currentTime;
        try {
            // Fields are reset first, so a failure part-way through leaves defaults instead of
            // readings from the earlier update.
            upstreamKbps = UNSET_VALUE;
            downstreamKbps = UNSET_VALUE;
            networkType = "unknown";

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // From API 23 the active network's capabilities are used; older releases fall back to
            // the NetworkInfo type.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (null != nc) {
                    upstreamKbps = nc.getLinkUpstreamBandwidthKbps();
                    downstreamKbps = nc.getLinkDownstreamBandwidthKbps();
                }

                // The highest matching transport id wins
                int anType = -1;
                // If nc is null no id matches, anType stays -1, and the name becomes
                // "ANCTransport_-1" while both speeds stay -1.
                for (int i = 0; i <= NetworkCapabilities.TRANSPORT_VPN; i++) {
                    if (null != nc && nc.hasTransport(i)) {
                        anType = i;
                    }
                }

                networkType = transportName(anType);
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // If there is no NetworkInfo, the resulting NullPointerException is caught below
                // and networkType stays "unknown".
                networkType = networkTypeName(networkInfo.getType());
            }
        } catch (Exception ex) {
            // Every exception is logged and swallowed; fields keep the defaults set above or
            // whatever was assigned before the failure.
            Log.w("Pecker", "updateNetworkStat failed", ex);
        }
    }

    @Override
    public void recordOtherRtt(long rtt) {
        int index = otherRttWriteIndex.incrementAndGet();
        if (index >= otherRttSamples.length) {
            otherRttWriteIndex.set(0);
            index = 0;
        }
        otherRttSamples[index] = rtt;
    }

    /**
     * Averages only the positive entries, so slots never written (0) are skipped. Integer division
     * truncates: samples 120, 85 and 0 give 205 / 2 = 102. With no positive entry it returns
     * "unknown".
     */
    public final String averageRtt(@NonNull long[] rtt) {
        int count = 0;
        long total = 0;

        for (long rtt_item : rtt) {
            if (rtt_item > 0) {
                count++;
                total += rtt_item;
            }
        }

        if (count > 0) {
            return String.valueOf(total / count);
        } else {
            return "unknown";
        }
    }

    /**
     * Turns a NetworkCapabilities transport id into a short label. Ids not listed, including -1,
     * become "ANCTransport_" followed by the number.
     */
    public final String transportName(int id) {
        String name;
        switch (id) {
            case NetworkCapabilities.TRANSPORT_CELLULAR:
                name = "cellular";
                break;
            case NetworkCapabilities.TRANSPORT_WIFI:
                name = "wifi";
                break;
            case NetworkCapabilities.TRANSPORT_BLUETOOTH:
                name = "bluetooth";
                break;
            case NetworkCapabilities.TRANSPORT_ETHERNET:
                name = "ethernet";
                break;
            case NetworkCapabilities.TRANSPORT_VPN:
                name = "vpn";
                break;
            default:
                name = "ANCTransport_" + id;
        }
        return name;
    }

    /**
     * Turns a legacy ConnectivityManager type id into the same labels that transportName uses. Any
     * other id becomes "ANIType_" followed by the number.
     */
    public final String networkTypeName(int id) {
        String name;
        switch (id) {
            case ConnectivityManager.TYPE_MOBILE:
                name = "cellular";
                break;
            case ConnectivityManager.TYPE_WIFI:
                name = "wifi";
                break;
            case ConnectivityManager.TYPE_BLUETOOTH:
                name = "bluetooth";
                break;
            case ConnectivityManager.TYPE_ETHERNET:
                name = "ethernet";
                break;
            case ConnectivityManager.TYPE_VPN:
                name = "vpn";
                break;
            default:
                name = "ANIType_" + id;
        }
        return name;
    }
}
