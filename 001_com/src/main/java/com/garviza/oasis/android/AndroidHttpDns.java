/*
 * Host resolution contract: two host-to-address lookups, a per-host rotate call and an IP-to-names
 * query, all with non-null results.
 */
package com.garviza.oasis.android;

import androidx.annotation.NonNull;

import java.net.InetAddress;
import java.util.List;

public interface AndroidHttpDns {
    @NonNull
    List<InetAddress> getInetAddresses(@NonNull String host);
    @NonNull
    List<InetAddress> lookup(@NonNull String host);
    void rotate(@NonNull String host);
    @NonNull
    List<String> getCanonicalName(@NonNull String ip);
}
