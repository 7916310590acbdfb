/*
 * Resolves host names through a native resolver handle built from a server list, merges its
 * answers with the platform resolver's answers, and caches one address list per host with a moving
 * cursor so callers get one address at a time. lookup fills the cache on a miss through
 * getInetAddresses and returns the address at the cursor. rotate moves the cursor on and drops the
 * cache entry once it wraps, so the next lookup resolves again. Native calls run under the
 * instance lock, and close releases the handle once; finalize also calls close.
 */
package com.garviza.oasis.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.foundation.logger.Log;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CAresDnsImpl implements AndroidHttpDns, Closeable {

    public static final String TAG = "oasis::c_ares_jvm";

    /**
     * Per-host cache; only non-empty results are stored, because InetAddressList rejects an empty
     * list.
     */
    private final ConcurrentHashMap<String, InetAddressList> map = new ConcurrentHashMap<>();

    private @Nullable
    native List<String> nativeLookup(long ptr, String host);

    private @Nullable
    native List<String> nativeGetCanonicalName(long ptr, String host);

    /**
     * Native resolver handle returned by nativeInit; close sets it to zero, which is how a later
     * close knows the release already happened.
     */
    private long ptr;

    public CAresDnsImpl(String[] servers) {
        ptr = nativeInit(servers);
        Log.i(TAG, "init: " + ptr);
    }

    @Override
    public void finalize() throws Throwable {
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    @Override
    public @NonNull
    List<String> getCanonicalName(@NonNull String host) {
        // Calls sharing the one native handle are serialized on this instance, and close takes the
        // same lock, so the handle cannot be released during a query.
        synchronized (this) {
            long time = System.currentTimeMillis();
            List<String> inetAddresses = nativeGetCanonicalName(ptr, host);
            Log.i(TAG, "nativeGetCanonicalName, cost(ms): " + (System.currentTimeMillis() - time));

            // A null from native becomes an empty list so the NonNull return still holds.
            if (inetAddresses == null) {
                inetAddresses = new ArrayList<>();
            }

            return inetAddresses;
        }
    }

    // c-ares 结果在前，系统解析结果追加在后
    @Override
    public @NonNull
    List<InetAddress> getInetAddresses(@NonNull String host) {
        List<String> inetAddresses;
        // Only the native query is locked; string parsing and system resolution below run outside
        // the lock.
        synchronized (this) {
            long time = System.currentTimeMillis();
            inetAddresses = nativeLookup(ptr, host);
            Log.i(TAG, "nativeLookup, cost(ms): " + (System.currentTimeMillis() - time));
        }

        List<InetAddress> cares = new ArrayList<>();

        if (inetAddresses != null) {
            for (String value : inetAddresses) {
                // Each native string is parsed on its own; a value that fails is logged and
                // skipped, so one bad entry does not drop the rest.
                try {
                    cares.add(InetAddress.getByName(value));
                } catch (Exception e) {
                    Log.e(TAG, "lookup convert to InetAddress error: " + host + ", got: " + value, e);
                }
            }
        }

        // A system failure is logged and swallowed, so the result may hold only native addresses,
        // or nothing if both sources fail. Duplicates are kept: native [A] plus system [A, B]
        // gives [A, A, B].
        try {
            List<InetAddress> systemResult = Arrays.asList(InetAddress.getAllByName(host));
            cares.addAll(systemResult);
        } catch (Exception e) {
            Log.e(TAG, "lookup, system lookup error: " + host, e);
        }

        for (InetAddress address : cares) {
            Log.i(TAG, "lookup, final address list: " + address.toString());
        }

        return cares;
    }

    @Override
    public @NonNull
    List<InetAddress> lookup(@NonNull String host) {

        InetAddressList addressList = map.get(host);

        // On a miss the host is resolved; an empty result is not cached, so this call returns an
        // empty list and the next call resolves again.
        if (addressList == null) {
            List<InetAddress> inetAddresses = getInetAddresses(host);
            if (!inetAddresses.isEmpty()) {
                addressList = new InetAddressList(inetAddresses);
                map.put(host, addressList);
            }
        }

        // At most one address is returned, the one at the cursor: a cached [A, B, C] with index 1
        // yields [B].
        List<InetAddress> result = new ArrayList<>();

        if (addressList != null) {
            InetAddress inetAddress = addressList.get();
            Log.d(TAG, "lookup: " + host + ", use result: " + inetAddress.toString());
            result.add(inetAddress);
        }

        return result;
    }

    @Override
    public void rotate(@NonNull String host) {
        Log.d(TAG, "rotate: " + host);

        InetAddressList addressList = map.get(host);

        // With three cached addresses the index goes 0→1 and 1→2 (false), then 2→3, which reaches
        // the size, resets to 0 and returns true, so the entry is removed and re-resolved on the
        // next lookup.
        if (addressList != null) {
            boolean ret = addressList.rotate();
            if (ret) {
                Log.d(TAG, "rotate: " + host + ", full list rotated, clear current cache");
                map.remove(host);
            }
        }
    }

    private native long nativeInit(String[] servers);

    private native void nativeRelease(long ptr);

    @Override
    public void close() throws IOException {
        synchronized (this) {
            // A zero handle means it was already released, so a second close, including the one
            // from finalize, does nothing.
            if (ptr == 0) {
                return;
            }
            nativeRelease(ptr);
            ptr = 0;
        }
    }

    /**
     * Non-empty address list with a cursor; get and rotate lock on this list object, not on the
     * resolver.
     */
    public static class InetAddressList {
        private final List<InetAddress> list;
        private int index;

        public InetAddressList(List<InetAddress> list) {
            // Rejecting an empty list keeps list.get(index) valid, since rotate keeps index within
            // zero to size minus one.
            if (list.isEmpty()) {
                throw new IllegalArgumentException("should not cache empty dns result");
            }

            Log.d(TAG, "InetAddressList: " + list.size());
            this.index = 0;
            this.list = list;
        }

        public InetAddress get() {
            synchronized (this) {
                return list.get(index);
            }
        }

        // 返回是否 rotated 到头
        public boolean rotate() {
            Log.d(TAG, "InetAddressList: rotate, current idx: " + index);
            synchronized (this) {
                index += 1;

                if (index >= list.size()) {
                    index = 0;
                    return true;
                }

                return false;
            }
        }

    }
}
