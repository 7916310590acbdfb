/*
 * Static helper with a packet-sending method; as written the method does nothing and returns at
 * once.
 */
package com.lanlevio.adapter.lemon;

public final class PacketUtils {
    public static void sendPacket(CalreRioDownloadHelper.DownloadDataListener dataListener, String sn, byte[] device_info, int checksum, boolean isTest, boolean supportCrc, boolean msg, byte[] extra, int i) {

    }
}
